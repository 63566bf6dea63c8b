// Stand-in for Play Billing's internal BillingHelper result (obfuscated play_billing.p_2): b(intent, tag) reads the response code of a billing activity result.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;

public final class p_2 {
    /** BillingHelper's processor count (zza), read once when the receiver is already unregistered. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    /** The response code: 0 OK, 6 ERROR. */
    public final int a_5;

    private p_2(int code) {
        this.a_5 = code;
    }

    /** A null intent or extras give ERROR (6); a missing RESPONSE_CODE gives OK (0). */
    public static p_2 b(Intent intent, String tag) {
        if (intent == null) {
            return new p_2(6);
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return new p_2(6);
        }
        Object code = extras.get("RESPONSE_CODE");
        return new p_2(code instanceof Integer ? (Integer) code : 0);
    }
}

// Stand-in for an internal of Google Mobile Ads (obfuscated lf): the SDK's flag keys and its flag setup.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class lf {
    /** Keep the overlay id once set. */
    public static final hf H9 = new hf("gads:lmd_overlay:keep_id");
    public static final hf w9 = new hf("gads:init_on_bg_thread");
    public static final hf x9 = new hf("gads:flag_x9");

    private lf() {
    }

    /** Loads the SDK flags for the context; nothing to load here. */
    public static void a(Context context) {
    }
}

// Stand-in for Play Billing's com.android.billingclient.api.ProxyBillingActivity: the receiver it reports to (obfuscated field e). Nothing starts it here.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    public ResultReceiver e;
}

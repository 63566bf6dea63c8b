// Stand-in for the Google Mobile Ads SDK's VideoController.VideoLifecycleCallbacks (obfuscated pc0).
package com.google.android.gms.internal.ads;

public class pc0 {
}

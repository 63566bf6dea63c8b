// Stand-in for a Google Mobile Ads internal (obfuscated un1).
package com.google.android.gms.internal.ads;

public class un1 {
}

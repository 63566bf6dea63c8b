// Stand-in for a Google Mobile Ads internal (obfuscated co1).
package com.google.android.gms.internal.ads;

public class co1 {
}

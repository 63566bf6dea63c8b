// Stand-in for a Google Mobile Ads internal (obfuscated qr1).
package com.google.android.gms.internal.ads;

public class qr1 {
}

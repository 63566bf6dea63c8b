// Stand-in for a Google Mobile Ads internal (obfuscated ke): a detail record.
package com.google.android.gms.internal.ads;

public class ke {
}

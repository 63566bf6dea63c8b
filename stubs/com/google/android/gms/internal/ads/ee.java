// Stand-in for a Google Mobile Ads internal (obfuscated ee): a status record.
package com.google.android.gms.internal.ads;

public class ee {
}

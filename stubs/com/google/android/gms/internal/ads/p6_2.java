// Stand-in for an internal value class of Google Mobile Ads (obfuscated p6_2), only passed along.
package com.google.android.gms.internal.ads;

public class p6_2 {
}

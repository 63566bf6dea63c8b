// Stand-in for a Google Mobile Ads SDK internal (obfuscated vf): the image-download owner kept by ResourceHolder.
package com.google.android.gms.internal.ads;

public class vf {
}

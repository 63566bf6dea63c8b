// Stand-in for GMS measurement's Gservices content URIs (obfuscated q4_2): a = the Gservices content URI.
package com.google.android.gms.internal.measurement;

public final class q4_2 {
    public static final android.net.Uri a = android.net.Uri.parse("content://com.google.android.gsf.gservices");
}

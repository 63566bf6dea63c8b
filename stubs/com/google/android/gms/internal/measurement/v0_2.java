// Stand-in for GMS measurement's Gservices reader (obfuscated v0_2): g reads values by prefixes, f one value.
package com.google.android.gms.internal.measurement;

public class v0_2 {
    public static java.util.HashMap g(android.content.ContentResolver resolver, String[] prefixes, v0_2 reader) throws w4_2 {
        // Queries nothing; Gservices reads the content provider.
        return new java.util.HashMap();
    }

    public static String f(android.content.ContentResolver resolver, String key) throws w4_2 {
        return null;
    }
}

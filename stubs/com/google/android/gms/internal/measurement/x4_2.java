// Stand-in for GMS measurement's config content-provider reader (obfuscated x4_2): b = resolver, c = URI, j = projection.
package com.google.android.gms.internal.measurement;

public class x4_2 {
    public static final String[] j = {"key", "value"};
    public android.content.ContentResolver b;
    public android.net.Uri c;
}

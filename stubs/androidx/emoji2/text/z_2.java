// Stand-in for an androidx.emoji2 internal (obfuscated z_2, MetadataRepo.Node): a = children by code point, b = the emoji ending here.
package androidx.emoji2.text;

import android.util.SparseArray;

public class z_2 {
    public SparseArray a;
    public c0_2 b;
}

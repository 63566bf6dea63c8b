// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat31Impl (obfuscated f1.c_2): the clip and source being built.
package f1;

import android.content.ClipData;

public class c_2 {
    public final ClipData clip;
    public final int source;

    public c_2(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}

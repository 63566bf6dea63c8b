// Stand-in for androidx.core's ContentInfoCompat.BuilderCompatImpl (obfuscated f1.e_2): the clip and source being built.
package f1;

import android.content.ClipData;

public class e_2 {
    public final ClipData clip;
    public final int source;

    public e_2(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}

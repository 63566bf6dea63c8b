// Stand-in for a library Context wrapper (obfuscated v8.f_2) that the code passes where a Context is taken.
package v8;

import android.content.Context;
import android.content.ContextWrapper;

public class f_2 extends ContextWrapper {
    public f_2(Context base) {
        super(base);
    }
}

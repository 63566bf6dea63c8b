// Stand-in for a Yandex DivKit internal: the callback a view with mutable actions calls (obfuscated d9.a_2).
package d9;

import android.view.View;

public class a_2 {
    public final Object owner;
    public final int kind;
    public final View view;

    public a_2(Object owner, int kind, View view) {
        this.owner = owner;
        this.kind = kind;
        this.view = view;
    }
}

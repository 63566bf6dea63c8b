// Stand-in for a Yandex DivKit internal: an action's binding (obfuscated q0_2): a = the subscription, b = the view, weakly.
package ui.actions;

import android.view.View;

import java.lang.ref.WeakReference;

public class q0_2 {
    public final v8.c_2 a;
    public final WeakReference b;

    public q0_2(v8.c_2 subscription, View view) {
        this.a = subscription;
        this.b = new WeakReference<>(view);
    }
}

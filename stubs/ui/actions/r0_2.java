// Stand-in for a Yandex DivKit internal: the callback of an action's enabled-state subscription (obfuscated r0_2).
package ui.actions;

import android.view.View;

public class r0_2 {
    public final Object registry;
    public final q_2 divView;
    public final kb.ExpressionResolver resolver;
    public final View view;
    public final vb.q1_2 div;
    public final vb.rx action;

    public r0_2(Object registry, q_2 divView, kb.ExpressionResolver resolver, View view, vb.q1_2 div, vb.rx action) {
        this.registry = registry;
        this.divView = divView;
        this.resolver = resolver;
        this.view = view;
        this.div = div;
        this.action = action;
    }
}

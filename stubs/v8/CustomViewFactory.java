// Stand-in for Yandex DivKit's DivCustomViewAdapter: createView.
package v8;

public interface CustomViewFactory {
    android.view.View createView(vb.CustomItem item, ui.actions.ScopeView scope, kb.ExpressionResolver resolver, l9.StatePath path);
}

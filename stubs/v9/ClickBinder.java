// Stand-in for Yandex DivKit's DivActionBinder owner: actionBinder.bind(action, resolver).
package v9;

public class ClickBinder {
    public final ActionBinder actionBinder = new ActionBinder();

    public static class ActionBinder {
        public void bind(vb.ClickAction action, kb.ExpressionResolver resolver) {
        }
    }
}

// Stand-in for Yandex DivKit's Div2View: its own action handler, if any.
package ui.actions;

public class ScopeView {
    public ActionRunner.Handler actionHandler;

    public ActionRunner.Handler getActionHandler() {
        return actionHandler;
    }
}

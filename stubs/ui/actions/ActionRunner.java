// Stand-in for Yandex DivKit's DivVisibilityActionDispatcher: counters per action, the handler and the default handler.
package ui.actions;

import java.util.HashMap;
import java.util.Map;

public class ActionRunner {
    public final Map<String, Integer> counters = new HashMap<>();
    public Handler actionHandler = new Handler();
    public DefaultHandler defaultHandler = new DefaultHandler();

    /** DivActionHandler: answers false, so the default handler runs. */
    public static class Handler {
        public boolean getUseActionUid() {
            return false;
        }

        public boolean handleAction(Object action, ScopeView scope, kb.ExpressionResolver resolver, String uid) {
            return false;
        }

        public boolean handleAction(Object action, ScopeView scope, kb.ExpressionResolver resolver) {
            return false;
        }
    }

    /** DivActionBinder's default execution. */
    public static class DefaultHandler {
        public void execute(Object action, kb.ExpressionResolver resolver) {
        }
    }
}

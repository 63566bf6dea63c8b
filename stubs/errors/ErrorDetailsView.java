// Stand-in for a Yandex DivKit internal: the error details panel.
package errors;

public class ErrorDetailsView extends android.widget.FrameLayout {
    public final android.widget.TextView detailsText;
    public final VariableMonitor variableMonitor = new VariableMonitor();

    public ErrorDetailsView(android.content.Context context, Object hostLambda, Object closeLambda, Object copyLambda) {
        super(context);
        detailsText = new android.widget.TextView(context);
        addView(detailsText);
    }

    /** The variables shown in the panel, by runtime key. */
    public static class VariableMonitor {
        public java.util.Map<String, variables.VariableController> controllers = new java.util.LinkedHashMap<>();
        public final java.util.Map<Object, Object> variablesByKey = new java.util.LinkedHashMap<>();

        public void refresh() {
        }
    }
}

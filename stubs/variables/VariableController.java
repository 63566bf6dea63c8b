// Stand-in for a Yandex DivKit internal: the VariableController.
package variables;

public class VariableController {
    public final java.util.List<data.Variable> variables = new java.util.ArrayList<>();

    public java.util.List<data.Variable> variables() {
        return variables;
    }

    /**
     * Subscribes nothing and never calls back, unlike DivKit's controller.
     */
    public void observeVariables(java.util.List<String> names, Object callback, boolean invokeOnSubscription) {
    }

    public void release() {
    }
}

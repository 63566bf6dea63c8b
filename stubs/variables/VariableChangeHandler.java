// Stand-in for a Yandex DivKit internal: the variable change handler.
package variables;

public interface VariableChangeHandler {
    void onVariableChanged(data.Variable variable);
}

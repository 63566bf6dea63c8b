// Stand-in for a Yandex DivKit internal: the variable change handler (renamed variables.VariableChangeHandler).
package variables;

public interface VariableChangeHandler {
    void onVariableChanged(data.Variable variable);
}

// Stand-in for a Yandex DivKit internal: the expressions runtime (variableController, released, subscription).
package runtimes;

public class ExpressionRuntime {
    public variables.VariableController variableController = new variables.VariableController();
    public boolean released;
    public Subscription subscription;

    public static class Subscription {
        public void release() {
        }
    }
}

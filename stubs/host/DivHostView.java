// Stand-in for a Yandex DivKit internal: the Div2View host: runtimeStore.
package host;

public class DivHostView {
    public RuntimeStore runtimeStore;

    public static class RuntimeStore {
        public indexes.RuntimeIndex index = new indexes.RuntimeIndex();
        public runtimes.ExpressionRuntime rootRuntime;
    }
}

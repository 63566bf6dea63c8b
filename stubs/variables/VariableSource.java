// Stand-in for a Yandex DivKit internal: the variable source: nameListeners.
package variables;

public class VariableSource {
    public final java.util.List<kotlin.jvm.functions.Function1<String, kotlin.Unit>> nameListeners = new java.util.ArrayList<>();
}

// Stand-in for a Yandex DivKit internal: the runtime index.
package indexes;

public class RuntimeIndex {
    public final java.util.Map<Object, Object> entriesByRuntime = new java.util.HashMap<>();
    public final java.util.Map<Object, Object> entriesByPath = new java.util.LinkedHashMap<>();
}

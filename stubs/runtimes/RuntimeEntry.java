// Stand-in for a Yandex DivKit internal: the runtime entry: runtime and path.
package runtimes;

public class RuntimeEntry {
    public ExpressionRuntime runtime;
    public Object path;
}

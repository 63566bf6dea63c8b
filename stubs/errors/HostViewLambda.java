// Stand-in for a Yandex DivKit internal: a host view action.
package errors;

public class HostViewLambda {
    public final int kind;
    public final host.DivHostView view;

    public HostViewLambda(int kind, host.DivHostView view) {
        this.kind = kind;
        this.view = view;
    }
}

// Stand-in for a Yandex DivKit internal: an error overlay action.
package errors;

public class ErrorViewLambda {
    public final ErrorView view;
    public final int kind;

    public ErrorViewLambda(ErrorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }
}

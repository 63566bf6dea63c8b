// Stand-in for a Yandex DivKit internal: the error overlay.
package errors;

public class ErrorView {
    public ErrorViewState lastState;
    public android.view.ViewGroup counterView;
    public ErrorDetailsView detailsView;
    public android.view.ViewGroup root;
    public ErrorModel errorModel = new ErrorModel();
    public boolean showEmptyCounter;
}

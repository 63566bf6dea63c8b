// Stand-in for a Yandex DivKit internal: the error monitor.
package errors;

public class ErrorVisualMonitor {
    public ErrorModel errorModel = new ErrorModel();
}

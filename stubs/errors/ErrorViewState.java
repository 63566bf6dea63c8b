// Stand-in for a Yandex DivKit internal: the error overlay state.
package errors;

public class ErrorViewState {
    public boolean showDetails;
    public int warningCount;
    public int errorCount;
    public String warningDetails = "";
    public String errorDetails = "";

    public String counterText() {
        if (errorCount > 0 && warningCount > 0) {
            return errorCount + "/" + warningCount;
        }
        if (errorCount > 0) {
            return String.valueOf(errorCount);
        }
        return warningCount > 0 ? String.valueOf(warningCount) : "";
    }
}

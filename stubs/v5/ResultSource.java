// Stand-in for Play services tasks TaskCompletionSource: setResult.
package v5;

public class ResultSource {
    public Object result;
    public boolean complete;

    /**
     * A second call overwrites; TaskCompletionSource.setResult throws once already complete.
     */
    public void setResult(Object value) {
        result = value;
        complete = true;
    }
}

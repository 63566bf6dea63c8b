// Stand-in for Play services tasks TaskCompletionSource: setResult.
package tasks;

public class ResultSource {
    public Object result;

    /**
     * Overwrites on repeat calls; TaskCompletionSource.setResult throws once already complete.
     */
    public void setResult(Object value) {
        result = value;
    }
}

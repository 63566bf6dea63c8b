// Stand-in for Play services tasks TaskCompletionSource (renamed tasks.ResultSource): setResult.
package tasks;

public class ResultSource {
    public Object result;

    public void setResult(Object value) {
        result = value;
    }
}

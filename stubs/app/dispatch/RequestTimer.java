// Stand-in for Google Mobile Ads' request timer: reporter.
package app.dispatch;

public class RequestTimer {
    public final Reporter reporter = new Reporter();

    public static class Reporter {
        public void logDurationWithError(int code, long durationMillis, String a, String b, String message) {
        }

        public void logDuration(int code, long durationMillis) {
        }
    }
}

// Stand-in for GMS measurement's delayed retry: schedule(ms).
package tracking;

public class RetryTask {
    public final AnalyticsFrontend frontend;
    public long delayMillis;

    public RetryTask(AnalyticsFrontend frontend, MeasurementService service, int kind) {
        this.frontend = frontend;
    }

    /**
     * Only stores the delay; nothing runs later, unlike a real delayed retry.
     */
    public void schedule(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}

// Stand-in for androidx.work ListenableWorker.Result.Retry.
package results;

public class RetryResult {
}

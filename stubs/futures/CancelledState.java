// Stand-in for the cancelled state of WorkManager's internal AbstractFuture (AbstractFuture.Cancellation).
package futures;

public class CancelledState {
}

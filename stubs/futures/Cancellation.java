// Stand-in for WorkManager's internal AbstractFuture.Cancellation: the value of a cancelled future.
package futures;

public class Cancellation extends CancelledState {
}

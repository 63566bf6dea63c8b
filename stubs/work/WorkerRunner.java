// Stand-in for WorkManager's WorkerWrapper internals: its result future.
package work;

import futures.SettableFuture;

public class WorkerRunner {
    public final SettableFuture resultFuture = new SettableFuture();
}

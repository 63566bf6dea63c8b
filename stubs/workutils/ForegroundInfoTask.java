// Stand-in for WorkManager's WorkForegroundRunnable internals: its future and worker.
package workutils;

import futures.SettableFuture;

public class ForegroundInfoTask {
    public final SettableFuture future = new SettableFuture();
    public work.ListenableWorker worker = new work.ListenableWorker();
}

// Stand-in for androidx.work.ListenableWorker as the merged WorkManager code calls it: startWork and the foreground-info future.
package work;

import concurrent.ListenableFuture;

import futures.SettableFuture;

public class ListenableWorker {
    public ListenableFuture startWork() {
        SettableFuture result = new SettableFuture();
        result.set(new FailureResult());
        return result;
    }

    /**
     * Resolves to null; ListenableWorker's default fails with IllegalStateException.
     */
    public ListenableFuture getForegroundInfoAsync() {
        SettableFuture result = new SettableFuture();
        result.set(null);
        return result;
    }
}

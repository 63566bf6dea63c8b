// Stand-in for Guava's ListenableFuture as WorkManager uses it: a Future that runs listeners when done.
package concurrent;

import java.util.concurrent.Executor;

public interface ListenableFuture extends ObservableFuture {
    void addListener(Runnable listener, Executor executor);
}

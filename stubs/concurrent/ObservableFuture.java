// Stand-in for Guava's ListenableFuture as WorkManager's internals use it: a Future.
package concurrent;

import java.util.concurrent.Future;

public interface ObservableFuture extends Future {
}

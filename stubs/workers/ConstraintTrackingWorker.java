// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker as the merged WorkManager code reads it: its private state (lock, areConstraintsUnmet, future, delegate, workerParameters), which the real class keeps private, and the worker methods the code calls.
package workers;

import android.content.Context;

import futures.SettableFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final SettableFuture future = new SettableFuture();
    public work.ListenableWorker delegate;
    public Object workerParameters;
    public Context applicationContext;
    public final UUID id = UUID.randomUUID();
    public final InputData inputData = new InputData();
    public final WorkerFactory workerFactory = new WorkerFactory();
    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    /** The worker's input (androidx.work.Data): a = its values by key. */
    public static class InputData {
        public final Map<String, Object> a = new HashMap<>();
    }

    /** androidx.work.WorkerFactory: no worker classes are known here, so it makes none. */
    public static class WorkerFactory {
        public work.ListenableWorker createWorkerWithDefaultFallback(Context context, String className, Object parameters) {
            // Always null in this stub, unlike WorkManager's WorkerFactory, which falls back to
            // creating the named class by reflection.
            return null;
        }
    }

    public InputData getInputData() {
        return inputData;
    }

    public WorkerFactory getWorkerFactory() {
        return workerFactory;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public UUID getId() {
        return id;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}

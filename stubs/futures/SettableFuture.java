// Stand-in for WorkManager's internal SettableFuture (androidx.work.impl.utils.futures): a settable result that runs its listeners once it is done.
package futures;

import concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class SettableFuture extends SettableResult implements ListenableFuture {
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private final ArrayList<Executor> executors = new ArrayList<>();

    @Override
    public boolean set(Object newValue) {
        boolean done = super.set(newValue);
        if (done) runListeners();
        return done;
    }

    @Override
    public boolean setFuture(Future future) {
        boolean done = super.setFuture(future);
        if (done) runListeners();
        return done;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        boolean done = value == null;
        if (done) {
            value = new Cancellation();
            runListeners();
        }
        return done;
    }

    @Override
    public synchronized void addListener(Runnable listener, Executor executor) {
        if (value != null) {
            executor.execute(listener);
        } else {
            listeners.add(listener);
            executors.add(executor);
        }
    }

    private synchronized void runListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            executors.get(i).execute(listeners.get(i));
        }
        listeners.clear();
        executors.clear();
    }

    @Override
    public boolean isCancelled() {
        return value instanceof CancelledState;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    /**
     * Hands back the value at once, null while pending and the Cancellation marker once cancelled,
     * whereas WorkManager's SettableFuture blocks until done and throws CancellationException.
     */
    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, java.util.concurrent.TimeUnit unit) {
        return value;
    }
}

// Stand-in for WorkManager's internal SettableFuture (androidx.work.impl.utils.futures): value, set, setFuture, cancel. Holds what it is given; a set future's value is taken when it is set.
package futures;

import java.util.concurrent.Future;

public class SettableResult {
    public volatile Object value;

    public boolean set(Object newValue) {
        if (value != null) return false;
        value = newValue;
        return true;
    }

    public boolean setFuture(Future future) {
        if (value != null) return false;
        // Keeps the Future object itself as the value, where the library takes that future's
        // eventual result.
        value = future;
        return true;
    }

    public boolean cancel(boolean mayInterrupt) {
        if (value != null) return false;
        value = new CancelledState();
        return true;
    }
}

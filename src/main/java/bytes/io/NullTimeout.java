package bytes.io;

import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * Timeout that never fires: setters ignore their values and return this, and throwIfReached does
 * nothing.
 */
public final class NullTimeout extends Timeout {
    @Override
    public Timeout deadlineNanoTime(long nanoTime) {
        return this;
    }

    @Override
    public void throwIfReached() {
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        dc.a_2.p(unit, "unit");
        return this;
    }
}

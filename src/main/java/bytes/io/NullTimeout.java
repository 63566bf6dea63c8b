/*
 * An okio Timeout whose setters ignore their arguments and return itself, and whose throwIfReached
 * never throws.
 */
package bytes.io;

import java.util.concurrent.TimeUnit;

import okio.Timeout;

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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");
        return this;
    }
}

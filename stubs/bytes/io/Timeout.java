// Stand-in for okio's Timeout, renamed into bytes.io: deadline and timeout kept, throwIfReached checks the deadline.
package bytes.io;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public long deadlineNanoTime;
    public boolean hasDeadline;
    public long timeoutNanos;

    public Timeout deadlineNanoTime(long nanoTime) {
        hasDeadline = true;
        deadlineNanoTime = nanoTime;
        return this;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public Timeout timeout(long timeout, TimeUnit unit) {
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }
}

/*
 * Holds one callback and, when the holder is active, runs a newly set callback after waiting out
 * any lock; setting the same callback again does nothing.
 */
package app.async;

public final class PendingCallbackHolder {
    public PendingCallback callback;
    public boolean active;
    public boolean locked;

    public final void setCallback(PendingCallback callback) {
        synchronized (this) {

            // Block while the holder is locked
            while (this.locked) {
                try {
                    this.wait();
                } catch (InterruptedException ignored) {
                }
            }

            if (this.callback == callback) return;
            this.callback = callback;
            if (!this.active) return;
        }

        // Runs after the monitor is released, so the callback never executes while this object's
        // lock is held.
        callback.invoke();
    }
}

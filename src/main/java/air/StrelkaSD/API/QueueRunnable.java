/*
 * Runs one step of the SpeedApi sync on whichever handler posts it, and kind picks the step.
 */
package air.StrelkaSD.API;

/**
 * A SpeedApi sync step posted on its handlers. kind 0 sends the next queued object, kind 1
 * starts the sync again if it is idle (the retry after a failed send).
 */
public final class QueueRunnable implements Runnable {
    public final SpeedApi api;
    public final int kind;

    public QueueRunnable(SpeedApi api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so 1 and every other value fall through to startSyncIfIdle.
        switch (this.kind) {
            case 0:
                this.api.syncNextObject();
                return;
            default:
                this.api.startSyncIfIdle();
                return;
        }
    }
}

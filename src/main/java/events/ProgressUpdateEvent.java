/*
 * Immutable bus message carrying one progress fraction; 0.5 means half of the download is done.
 */
package events;

/**
 * Download progress of the database update, a fraction from 0 to 1 (also posted as
 * LoadingProgressEvent).
 */
public final class ProgressUpdateEvent {
    public final float progress;

    public ProgressUpdateEvent(float progress) {
        this.progress = progress;
    }
}

/*
 * The contract between a download task and its listener, with one method for each outcome.
 */
package request;

/**
 * Listener of a download task (the camera-database update and the bump-tile download): the task
 * calls onSuccess with the downloaded file's name, or onRequestError with an error code and
 * message (for example "UNHANDLED_DOWNLOAD_ERROR").
 */
public interface RequestCallback {
    void onRequestError(int statusCode, String message);

    void onSuccess(String fileName);
}

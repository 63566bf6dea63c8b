/*
 * Listener contract for download progress as an int and errors as a message string.
 */
package air.StrelkaSD.API;

public interface DownloadListener {
    void onProgress(int progress);
    void onError(String error);
}

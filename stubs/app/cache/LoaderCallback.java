// Stand-in for profileinstaller's ProfileInstaller.DiagnosticsCallback.
package app.cache;

public interface LoaderCallback {
    void onAssetCompressed();

    void onResultReceived(int code, Object data);
}

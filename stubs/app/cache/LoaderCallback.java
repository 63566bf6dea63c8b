// Stand-in for profileinstaller's ProfileInstaller.DiagnosticsCallback (renamed app.cache.LoaderCallback).
package app.cache;

public interface LoaderCallback {
    void onAssetCompressed();

    void onResultReceived(int code, Object data);
}

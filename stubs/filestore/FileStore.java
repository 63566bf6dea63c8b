// Stand-in for Firebase Crashlytics' FileStore (renamed filestore.FileStore): filesDir.
package filestore;

public class FileStore {
    public Object filesDir;
}

// Stand-in for Firebase Crashlytics' FileStore: filesDir.
package filestore;

public class FileStore {
    public Object filesDir;
}

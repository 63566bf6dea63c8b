// Stand-in for Firebase Crashlytics' FileStore: directory.
package files;

public class FileStore {
    public Object directory;
}

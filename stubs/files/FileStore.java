// Stand-in for Firebase Crashlytics' FileStore (renamed files.FileStore): directory.
package files;

public class FileStore {
    public Object directory;
}

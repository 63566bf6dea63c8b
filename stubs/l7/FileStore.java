// Stand-in for Firebase Crashlytics' FileStore: report folders and toList.
package l7;

public class FileStore {
    public Object openDir;
    public Object priorityDir;
    public Object nativeDir;

    public static java.util.List<java.io.File> toList(java.io.File[] files) {
        return files == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(java.util.Arrays.asList(files));
    }
}

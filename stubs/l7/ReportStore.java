// Stand-in for Firebase Crashlytics' report persistence: fileStore and deleteAll.
package l7;

public class ReportStore {
    public FileStore fileStore = new FileStore();

    public static void deleteAll(java.util.List<java.io.File> files) {
        for (java.io.File f : files) {
            f.delete();
        }
    }
}

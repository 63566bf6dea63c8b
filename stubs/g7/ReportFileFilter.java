// Stand-in for Firebase Crashlytics' report file filter.
package g7;

public class ReportFileFilter implements java.io.FilenameFilter {
    @Override
    public boolean accept(java.io.File dir, String name) {
        return name.startsWith(".ae");
    }
}

// Stand-in for Firebase Crashlytics' CrashlyticsController: the fields DependencyDao reads.
package g7;

public class CrashController {
    public static final ReportFileFilter reportFilter = new ReportFileFilter();
    public LogStore logStore = new LogStore();
    public Reporting reporting = new Reporting();
    public v5.ResultSource reportAction = new v5.ResultSource();
    public j4.DataCollectionState dataCollection = new j4.DataCollectionState();
    public Worker worker = new Worker();

    public static class LogStore {
        public Object directory;
    }

    public static class Reporting {
        public Object store;
    }

    public static class Worker {
        public java.util.concurrent.Executor executor;
    }
}

// Stand-in for Firebase Crashlytics' CrashlyticsCore internals: its worker queue, which runs each task on one background thread.
package crashcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashCore {
    public final Workers workers = new Workers();

    /** CrashlyticsWorkers: common is the general queue. */
    public static class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "crash-common");
            thread.setDaemon(true);
            return thread;
        });
    }
}

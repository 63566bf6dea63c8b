// Stand-in for GMS measurement's ScionFrontend trigger-registration part.
package tracking;

public class AnalyticsFrontend {
    public boolean registeringTrigger;
    public boolean backgroundRestricted;
    public int retryDelaySeconds = 1;
    public RetryTask retryTask;
    public Object service = new MeasurementService();
    private final Logger logger = new Logger();
    private final java.util.List<TriggerUri> pending = new java.util.ArrayList<>();
    private final Storage storage = new Storage();

    public void checkOnWorkerThread() {
    }

    /**
     * Every flag reads as disabled here, whatever the app id, while the real config looks up the
     * flag's value.
     */
    public Config config() {
        return new Config();
    }

    public void processTriggerQueue() {
    }

    public Logger logger() {
        return logger;
    }

    public AppInfo appInfo() {
        return new AppInfo();
    }

    public java.util.List<TriggerUri> pendingTriggers() {
        return pending;
    }

    public Storage storage() {
        return storage;
    }

    public static class Config {
        public boolean isEnabled(String appId, Object flag) {
            return false;
        }
    }

    public static class AppInfo {
        public String appId() {
            return "";
        }
    }

    public static class Storage {
        private android.util.SparseArray<Object> uris = new android.util.SparseArray<>();

        public android.util.SparseArray<Object> triggerUris() {
            return uris;
        }

        public void saveTriggerUris(android.util.SparseArray<Object> value) {
            uris = value;
        }
    }
}

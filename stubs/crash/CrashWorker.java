// Stand-in for Crashlytics' core worker internals: its controller.
package crash;

public class CrashWorker {
    public CrashController controller = new CrashController();
}

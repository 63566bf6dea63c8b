// Stand-in for WorkManager's WorkLauncher: stopWork(token, reason).
package work;

public interface TaskLauncher {
    void stopWork(StopToken token, int reason);
}

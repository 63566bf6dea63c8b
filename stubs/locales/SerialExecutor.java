// Stand-in for appcompat's AppCompatDelegate.SerialExecutor (appcompat 1.6+ internal): runs queued tasks one after another on a background thread.
package locales;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(() -> {
            try {
                command.run();
            } finally {
                scheduleNext();
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    /** Starts the next queued task, if any. **/
    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            new Thread(active).start();
        }
    }
}

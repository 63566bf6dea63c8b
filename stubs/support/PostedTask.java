// Stand-in for androidx.core ActivityRecreator's posted steps: kind 3 unregisters the callbacks from the application; kind 2 (token check) has nothing to do here.
package support;

import android.app.Application;

public class PostedTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public PostedTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((Application) first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) second);
        }
    }
}

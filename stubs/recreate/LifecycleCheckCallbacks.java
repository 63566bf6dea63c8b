// Stand-in for androidx.core ActivityRecreator.LifecycleCheckCallbacks: activity callbacks that record nothing here.
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingActivity;

    public LifecycleCheckCallbacks(Activity activity) {
        this.currentlyRecreatingActivity = activity;
    }

    /**
     * In ActivityRecreator these callbacks note the recreating activity's start, its stop queued
     * on pause, and its destroy; these do nothing.
     */
    @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}

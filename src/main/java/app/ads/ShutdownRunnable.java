/*
 * Runs one fixed action chosen by the option given at construction: options 0 and 1 both end the
 * process with exit status 0, option 2 only reads a static field, and any other value calls a
 * static method.
 */
package app.ads;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class ShutdownRunnable implements Runnable {
    public final int option;

    public ShutdownRunnable(int option) {
        this.option = option;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.option) {
            case 0:
                System.exit(0);
                return;
            case 1:
                System.exit(0);
                return;
            case 2:
                int i3 = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                io.appmetrica.analytics.impl.j0_2.e();
                return;
        }
    }
}

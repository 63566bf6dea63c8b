// Stand-in for FirebaseCrashlytics as SpeedApi reaches it (getInstance().core): crash reporting accepts and drops what it is given.
package crash;

import crashcore.CrashCore;

public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final CrashCore core = new CrashCore();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }
}

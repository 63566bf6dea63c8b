// Stand-in for Crashlytics' CrashlyticsUncaughtExceptionHandler internals: whether it is handling a crash.
package crash;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExceptionHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean(false);
}

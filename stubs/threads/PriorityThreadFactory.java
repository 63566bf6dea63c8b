// Stand-in for a library thread factory's internals (Firebase CustomThreadFactory): thread priority and policy.
package threads;

import android.os.StrictMode;

public class PriorityThreadFactory {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}

// Stand-in for Google datatransport's SchedulerConfig.ConfigValue (obfuscated x3.b_2): delta, max allowed delay and flags.
package x3;

import java.util.Set;

public final class b_2 {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<Object> flags;

    public b_2(long delta, long maxAllowedDelay, Set<Object> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}

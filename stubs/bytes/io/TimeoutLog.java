// Stand-in for okio's socket-timeout logger holder.
package bytes.io;

import java.util.logging.Logger;

public final class TimeoutLog {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}

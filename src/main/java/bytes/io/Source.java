/*
 * Reads bytes into an okio Buffer and exposes its timeout.
 */
package bytes.io;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}

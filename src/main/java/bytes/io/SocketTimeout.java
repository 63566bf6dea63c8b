/*
 * An okio AsyncTimeout bound to one socket: when it fires, the socket is closed, and timeout
 * failures surface as a SocketTimeoutException that carries the original cause.
 */
package bytes.io;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            TimeoutLog.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e) {
            // Close failures are logged rather than thrown; an AssertionError is rethrown unless
            // y.f_2.c0 returns true for it.
            if (!y.f_2.c0(e)) {
                throw e;
            }
            TimeoutLog.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        }
    }
}

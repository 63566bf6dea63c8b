// Stand-in for androidx.core HandlerCompat.createAsync: hands on to Handler.createAsync.
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}

/*
 * Executor that runs each task by posting it to an Android Handler. Built from a Handler, it
 * rejects tasks the handler refuses to post; built from a Looper, it wraps the looper in a yy0
 * handler and ignores the post result.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.yy0;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int mode;

    public HandlerExecutor(Looper looper) {
        mode = 1;
        this.handler = new yy0(looper, 2);
    }

    public HandlerExecutor(Handler handler) {
        this.mode = 0;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                // Dereferencing the task makes a null runnable fail here with NullPointerException
                // before anything is posted.
                runnable.getClass();

                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            default:
                handler.post(runnable);
                return;
        }
    }
}

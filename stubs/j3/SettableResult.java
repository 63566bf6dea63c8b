// Stand-in for androidx.work's SettableFuture: complete and fail, handed on to concurrent-futures' ResolvableFuture.
package j3;

public class SettableResult {
    public final androidx.concurrent.futures.ResolvableFuture<Object> future = androidx.concurrent.futures.ResolvableFuture.create();

    public boolean complete(Object value) {
        return future.set(value);
    }

    public boolean fail(Throwable error) {
        return future.setException(error);
    }
}

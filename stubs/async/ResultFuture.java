// Stand-in for a Google Mobile Ads SDK future: complete hands on to concurrent-futures' ResolvableFuture.
package async;

public class ResultFuture {
    public final androidx.concurrent.futures.ResolvableFuture<Object> future = androidx.concurrent.futures.ResolvableFuture.create();

    public boolean complete(Object value) {
        return future.set(value);
    }
}

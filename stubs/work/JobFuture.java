// Stand-in for androidx.work's JobListenableFuture: future, handed on to concurrent-futures' ResolvableFuture.
package work;

public class JobFuture {
    public final androidx.concurrent.futures.ResolvableFuture<Object> future = androidx.concurrent.futures.ResolvableFuture.create();
}

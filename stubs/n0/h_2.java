// Stand-in for a Yandex DivKit internal: the androidx.concurrent CallbackToFutureAdapter.Completer (obfuscated n0.h_2): a = tag, b = future, c = cancellation source, d = attempted; the future hands on to ResolvableFuture.
package n0;

public class h_2 {
    public Object a;
    public SafeFuture b;
    public Object c;
    public boolean d;

    /** The completer's future: c = its delegate (cancel, j = setException, i = set). */
    public static class SafeFuture {
        public final Delegate c = new Delegate();
    }

    public static class Delegate {
        public final androidx.concurrent.futures.ResolvableFuture<Object> future = androidx.concurrent.futures.ResolvableFuture.create();

        public boolean cancel(boolean mayInterrupt) {
            return future.cancel(mayInterrupt);
        }

        public boolean j(Throwable error) {
            return future.setException(error);
        }

        public boolean i(Object value) {
            return future.set(value);
        }
    }
}

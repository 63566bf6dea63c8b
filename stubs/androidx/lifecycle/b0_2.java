// Stand-in for androidx.lifecycle MutableLiveData internals (obfuscated b0_2): a = data lock, f = pending data, k = NOT_SET, j = the post-value runnable.
package androidx.lifecycle;

public class b0_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object value;
    public final Runnable j = new Runnable() {
        @Override
        public void run() {
            synchronized (a) {
                // This only stores the value, whereas LiveData's setValue also raises the version
                // and notifies active observers.
                value = f;
                f = k;
            }
        }
    };
}

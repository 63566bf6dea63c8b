// Stand-in for a library's pending-confirmation holder (lock, pending flag, callback told when cleared).
package bluetooth;

public class BluetoothConfirmListener {
    public final Object lock = new Object();
    public boolean pending;
    public Callback callback;

    public interface Callback {
        void onCleared();
    }
}

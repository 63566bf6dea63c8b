// Stand-in for a Google Mobile Ads SDK binder interface: describe.
package j4;

public interface RemoteDescriptor {
    String describe() throws android.os.RemoteException;
}

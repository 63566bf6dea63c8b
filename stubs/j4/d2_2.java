// Stand-in for the Google Mobile Ads SDK's IVideoController binder interface (obfuscated j4.d2_2): U2 = setVideoLifecycleCallbacks.
package j4;

import android.os.RemoteException;

public interface d2_2 {
    void U2(c3_2 callbacks) throws RemoteException;
}

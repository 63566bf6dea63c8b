// Stand-in for GMS measurement's AppMeasurementSdk core (obfuscated n1_2): e = listener pairs, i = the service, f = run on its worker.
package com.google.android.gms.internal.measurement;

public class n1_2 {
    public final java.util.List<Object> e = new java.util.ArrayList<>();
    public Service i;

    public void f(Runnable task) {
        // Runs inline, not on the SDK's worker.
        task.run();
    }

    public interface Service {
        void registerOnMeasurementEventListener(l1_2 listener) throws android.os.RemoteException;
    }
}

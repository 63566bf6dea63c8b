// Stand-in for a Play services binder proxy (obfuscated bb_2): p2 = obtain an interface-tokened Parcel, Z3 = transact.
package com.google.android.gms.internal.ads;

public class bb_2 {
    public android.os.IBinder remote;
    public String descriptor = "";

    public android.os.Parcel p2() {
        android.os.Parcel data = android.os.Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public android.os.Parcel Z3(android.os.Parcel data, int code) throws android.os.RemoteException {
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }
}

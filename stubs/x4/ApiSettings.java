// Stand-in for Play services base GoogleApi.Settings: the exception mapper and looper.
package x4;

public final class ApiSettings {
    public final com.google.android.gms.internal.ads.zn1 mapper;
    public final android.os.Looper looper;

    public ApiSettings(com.google.android.gms.internal.ads.zn1 mapper, android.os.Looper looper) {
        this.mapper = mapper;
        this.looper = looper;
    }
}

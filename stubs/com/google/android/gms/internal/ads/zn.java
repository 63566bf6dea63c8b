// Stand-in for Firebase Crashlytics' FeatureFlagData (found under an ads package name, zn): collect reports, ANRs and build ids.
package com.google.android.gms.internal.ads;

public final class zn {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public zn(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}

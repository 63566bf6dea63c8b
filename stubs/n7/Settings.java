// Stand-in for Firebase Crashlytics' Settings: the parsed settings values.
package n7;

public final class Settings {
    public final long expiresAtMillis;
    public final f1.SessionData sessionData;
    public final com.google.android.gms.internal.ads.zn featureFlagData;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(long expiresAtMillis, f1.SessionData sessionData, com.google.android.gms.internal.ads.zn featureFlagData,
                    double onDemandUploadRatePerMinute, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlagData = featureFlagData;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}

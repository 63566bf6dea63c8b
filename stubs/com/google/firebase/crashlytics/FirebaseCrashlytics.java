// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): accepts keys and exceptions and drops them.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * This stub drops keys, logs and exceptions, whereas Crashlytics keeps them for its reports.
     */
    public void setCustomKey(String key, String value) {
    }

    public void recordException(Throwable throwable) {
    }

    public void log(String message) {
    }
}

// Stand-in for Google Mobile Ads' background executors (obfuscated at): b = the background executor.
package com.google.android.gms.internal.ads;

public final class at {
    public static final java.util.concurrent.Executor b = java.util.concurrent.Executors.newSingleThreadExecutor();
}

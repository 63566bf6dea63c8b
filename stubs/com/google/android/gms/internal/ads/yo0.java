// Stand-in for a Google Mobile Ads internal (obfuscated yo0): a callback step a(target).
package com.google.android.gms.internal.ads;

public interface yo0 {
    void a(Object target);
}

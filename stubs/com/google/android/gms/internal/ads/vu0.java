// Stand-in for a Google Mobile Ads internal (obfuscated vu0): a database step a_6(db).
package com.google.android.gms.internal.ads;

public interface vu0 {
    Object a_6(Object db);
}

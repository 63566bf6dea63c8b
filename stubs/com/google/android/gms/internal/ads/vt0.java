// Stand-in for a Google Mobile Ads internal (obfuscated vt0): the signal database writes, dropped here.
package com.google.android.gms.internal.ads;

import android.database.sqlite.SQLiteDatabase;

public class vt0 {
    public static void b2(SQLiteDatabase database, boolean enabled, boolean flag) {
    }

    public static void w1(SQLiteDatabase database, long time, byte[] payload) {
    }
}

// Stand-in for androidx.room RoomDatabase (obfuscated j2.z_2) as WorkManager's DAOs use it: b() = assertNotMainThread(); db = the open database.
package j2;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

public class z_2 {
    public SQLiteDatabase db;

    public z_2(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Has no allowMainThreadQueries bypass, which Room's check honours.
     */
    public void b() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }
}

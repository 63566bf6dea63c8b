// Stand-in for androidx.room RoomDatabase as WorkManager's DAOs use it (renamed j2.Database; the same as j2.z_2): ensureQueryable = assertNotMainThread.
package j2;

public class Database extends z_2 {
    public Database(android.database.sqlite.SQLiteDatabase db) {
        super(db);
    }

    public void ensureQueryable() {
        b();
    }
}

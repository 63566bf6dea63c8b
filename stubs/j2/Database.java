// Stand-in for androidx.room RoomDatabase as WorkManager's DAOs use it: ensureQueryable = assertNotMainThread.
package j2;

public class Database extends z_2 {
    public Database(android.database.sqlite.SQLiteDatabase db) {
        super(db);
    }

    public void ensureQueryable() {
        b();
    }
}

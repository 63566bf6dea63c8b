// Stand-in for androidx.room RoomDatabase as WorkManager's PreferenceDao_Impl uses it.
package storage;

public class Database extends j2.Database {
    public Database(android.database.sqlite.SQLiteDatabase db) {
        super(db);
    }

    public void assertNotMainThread() {
        b();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    /** androidx.room DBUtil.query: runs the query's SQL with its bound arguments. */
    public android.database.Cursor query(SqlQuery query) {
        // Unlike Room's query path, no off-main-thread assertion runs first.
        return db.rawQuery(query.sql, query.args);
    }
}

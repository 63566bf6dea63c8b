// Stand-in for a Yandex DivKit internal: the database access: mDb.
package storage;

public class DatabaseAccess {
    public android.database.sqlite.SQLiteDatabase mDb;
}

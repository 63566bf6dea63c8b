// Stand-in for a Yandex DivKit internal: the database access (renamed storage.DatabaseAccess): mDb.
package storage;

public class DatabaseAccess {
    public android.database.sqlite.SQLiteDatabase mDb;
}

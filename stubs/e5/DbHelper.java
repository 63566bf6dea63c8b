// Stand-in for androidx.room DBUtil: query runs the query's SQL with its arguments.
package e5;

public final class DbHelper {
    public static android.database.Cursor query(j2.Database database, j2.Query query) {
        return database.db.rawQuery(query.sql, query.args);
    }
}

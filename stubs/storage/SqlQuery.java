// Stand-in for androidx.room RoomSQLiteQuery: acquire, bindString, release.
package storage;

public class SqlQuery {
    public final String sql;
    public final String[] args;

    private SqlQuery(int argCount, String sql) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(argCount, sql);
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    /**
     * Room pools released queries; this stub keeps none.
     */
    public void release() {
    }
}

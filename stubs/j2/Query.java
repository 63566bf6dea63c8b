// Stand-in for androidx.room RoomSQLiteQuery: acquire, bindNull, bindString, release.
package j2;

public class Query {
    public final String sql;
    public final String[] args;

    private Query(int argCount, String sql) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static Query acquire(int argCount, String sql) {
        return new Query(argCount, sql);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    /**
     * Does nothing, where Room's release returns the query to a shared pool.
     */
    public void release() {
    }
}

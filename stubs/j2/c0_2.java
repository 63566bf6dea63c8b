// Stand-in for androidx.room RoomSQLiteQuery (obfuscated j2.c0_2): a(count, sql) = acquire, k = bindNull, f = bindString, c() = release.
package j2;

public class c0_2 {
    public final String sql;
    public final String[] args;

    private c0_2(int argCount, String sql) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static c0_2 a(int argCount, String sql) {
        return new c0_2(argCount, sql);
    }

    public void k(int index) {
        args[index - 1] = null;
    }

    public void f(int index, String value) {
        args[index - 1] = value;
    }

    /**
     * Does nothing, where Room's release returns the query to a shared pool.
     */
    public void c() {
    }
}

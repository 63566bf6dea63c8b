// Stand-in for the androidx.room SharedSQLiteStatement that WorkManager's generated WorkTagDao_Impl keeps (owner, database, kind).
package app.holder;

public final class DaoStatement {
    public final Object owner;
    public final j2.z_2 database;
    public final int kind;

    public DaoStatement(Object owner, j2.z_2 database, int kind) {
        this.owner = owner;
        this.database = database;
        this.kind = kind;
    }
}

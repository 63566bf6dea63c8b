// Stand-in for the androidx.room insertion adapter that WorkManager's generated WorkTagDao_Impl keeps (owner, database, kind).
package app.holder;

public final class DaoAdapter {
    public final Object owner;
    public final j2.z_2 database;
    public final int kind;

    public DaoAdapter(Object owner, j2.z_2 database, int kind) {
        this.owner = owner;
        this.database = database;
        this.kind = kind;
    }
}

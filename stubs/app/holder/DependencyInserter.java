// Stand-in for the androidx.room insertion adapter of WorkManager's generated DependencyDao_Impl.
package app.holder;

public final class DependencyInserter {
    public final Object owner;
    public final j2.Database database;
    public final int kind;

    public DependencyInserter(Object owner, j2.Database database, int kind) {
        this.owner = owner;
        this.database = database;
        this.kind = kind;
    }
}

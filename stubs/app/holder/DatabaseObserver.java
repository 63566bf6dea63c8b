// Stand-in for androidx.room's InvalidationTracker observer kept by a WorkManager DAO.
package app.holder;

public final class DatabaseObserver {
    public final Object owner;
    public final data.AppDatabase database;
    public final int kind;

    public DatabaseObserver(Object owner, data.AppDatabase database, int kind) {
        this.owner = owner;
        this.database = database;
        this.kind = kind;
    }
}

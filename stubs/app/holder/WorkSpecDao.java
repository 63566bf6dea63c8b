// Stand-in for WorkManager's WorkSpecDao: getWorkSpec(id).
package app.holder;

public interface WorkSpecDao {
    WorkSpec getWorkSpec(String id);
}

// Stand-in for WorkManagerImpl internals the merged code reads: work database, trackers, task executor.
package workmanager;

import android.content.Context;

import app.holder.WorkSpec;
import app.holder.WorkSpecDao;

import taskexecutor.WorkTaskExecutor;

import trackers.Trackers;

public class WorkManagerImpl {
    private static WorkManagerImpl instance;

    public final WorkDatabase workDatabase = new WorkDatabase();
    public final Trackers trackers = new Trackers();
    public final Object workTaskExecutor = new WorkTaskExecutor();

    /** The work database: an empty spec store here. */
    public static class WorkDatabase {
        public WorkSpecDao workSpecDao() {
            // Every id gives null here; WorkManager's DAO returns the stored spec.
            return id -> null;
        }
    }

    public static synchronized WorkManagerImpl getInstance(Context context) {
        if (instance == null) instance = new WorkManagerImpl();
        return instance;
    }
}

// Stand-in for WorkManager's WorkSpec (androidx.work.impl.model.WorkSpec) as the merged code passes it around.
package app.holder;

public class WorkSpec {
    public String id;
}

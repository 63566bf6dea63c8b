// Stand-in for a library task owner (renamed tasks.TaskOwner) kept by DataHolder kind 8.
package tasks;

public class TaskOwner {
}

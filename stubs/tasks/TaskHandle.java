// Stand-in for a library task handle (renamed tasks.TaskHandle) kept by DataHolder kind 8.
package tasks;

public class TaskHandle {
}

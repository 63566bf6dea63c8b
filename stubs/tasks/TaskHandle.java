// Stand-in for a library task handle kept by DataHolder kind 8.
package tasks;

public class TaskHandle {
}

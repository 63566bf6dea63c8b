// Stand-in for a library task owner kept by DataHolder kind 8.
package tasks;

public class TaskOwner {
}

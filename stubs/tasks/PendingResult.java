// Stand-in for Play services tasks Task.
package tasks;

public class PendingResult {
}

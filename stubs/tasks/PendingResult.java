// Stand-in for Play services tasks Task (renamed tasks.PendingResult).
package tasks;

public class PendingResult {
}

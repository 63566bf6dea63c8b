// Stand-in for the Job kotlinx.coroutines launch returns.
package coroutines;

public class LaunchedJob extends Job {
}

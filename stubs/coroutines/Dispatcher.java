// Stand-in for kotlinx.coroutines CoroutineDispatcher as WorkManager holds it.
package coroutines;

public class Dispatcher {
}

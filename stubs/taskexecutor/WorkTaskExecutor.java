// Stand-in for WorkManager's TaskExecutor internals: its coroutine dispatcher.
package taskexecutor;

import coroutines.Dispatcher;

public class WorkTaskExecutor {
    public final Dispatcher taskCoroutineDispatcher = new Dispatcher();
}

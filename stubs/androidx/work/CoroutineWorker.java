// Stand-in for androidx.work.CoroutineWorker internals (work-runtime-ktx is not on the class path): its future and coroutine job.
package androidx.work;

import coroutines.Job;

import futures.SettableFuture;

public class CoroutineWorker {
    public final SettableFuture future = new SettableFuture();
    public final Job job = new Job();
}

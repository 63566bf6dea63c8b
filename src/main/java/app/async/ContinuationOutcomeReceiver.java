/*
 * Bridges an Android OutcomeReceiver callback to a Kotlin continuation, resuming it once with
 * either the delivered result or a failure built from the error. The inherited boolean records
 * whether an outcome arrived, so whichever callback wins the compareAndSet resumes the
 * continuation and any later call is dropped.
 */
package app.async;

import android.os.OutcomeReceiver;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(CancellableContinuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public void onError(Throwable error) {
        if ((this.compareAndSet(false, true))) {
            this.continuation.resumeWith(kotlin.ResultKt.createFailure(error));
        }
    }

    @Override
    public void onResult(Object obj) {
        if ((this.compareAndSet(false, true))) {
            this.continuation.resumeWith(obj);
        }
    }

    @Override
    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + this.get() + ")";
    }
}

/*
 * Called with a queued message and an optional error: for an update message it completes the
 * message's acknowledgement exceptionally, and it ignores every other message.
 */
package app.datastore

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred

class CancelHandler(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val message = p1 as StoreMessage
        val err = p2 as Throwable?

        if (message is UpdateMessage) {
            // With no error given, a CancellationException is used instead, so whoever awaits the
            // acknowledgement still fails.
            val scopeError = err ?: CancellationException(
                "DataStore scope was cancelled before updateData could complete"
            )

            (message.ack as CompletableDeferred<*>).completeExceptionally(scopeError)
        }

        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = CancelHandler(2)
    }
}

/*
 * Handles one queued store message against the owner's current state. Read messages start a read
 * only when no data is available, and update messages go to the store's update handler. Reading in
 * FinalState throws.
 */
package app.datastore

class ReadStateContinuation(
    val owner: SingleProcessStore
) : suspend (StoreMessage) -> Unit {

    override suspend fun invoke(message: StoreMessage) {
        when (message) {
            is ReadMessage -> {
                val progress = owner.stateFlow.value

                when {
                    progress is DataState -> Unit
                    progress is ReadErrorState -> {
                        // The read is retried only if the failure is the one this message saw, so
                        // an earlier retry is not repeated.
                        if (progress === message.lastState) owner.readAndInit()
                    }
                    progress == UninitializedState -> owner.readAndInit()
                    progress is FinalState -> throw IllegalStateException("Can't read in final state.")
                }
            }
            is UpdateMessage -> SingleProcessStore.handleUpdate(owner, message)
        }
    }
}

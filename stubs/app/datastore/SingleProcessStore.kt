// Stand-in for androidx.datastore-core's SingleProcessDataStore with its Message and State types; Kotlin because its callers use objects and suspend calls.
package app.datastore

import java.io.File

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

/** The store's state: not read yet, data, a read error, or final (closed). */
sealed class StoreState

object UninitializedState : StoreState()

class DataState(@JvmField val value: Any?) : StoreState()

class ReadErrorState(@JvmField val error: Throwable) : StoreState()

class FinalState(@JvmField val cause: Throwable) : StoreState()

/** A request to the store's actor: read, or update with an ack to complete. */
sealed class StoreMessage

class ReadMessage(@JvmField val lastState: StoreState?) : StoreMessage()

class UpdateMessage(
    @JvmField val transform: suspend (Any?) -> Any?,
    @JvmField val ack: CompletableDeferred<Any?>,
    @JvmField val lastState: StoreState?
) : StoreMessage()

/** A store kept in one file; only one store per file may be active at a time. */
class SingleProcessStore(private val produceFile: () -> File, private val read: (File) -> Any?) {
    val stateFlow = MutableStateFlow<StoreState>(UninitializedState)

    /**
     * Nothing is added to activeFiles here, whereas DataStore throws IllegalStateException when a
     * second store opens a file that is already active.
     */
    fun storeFile(): File = produceFile()

    /** Reads the file into the state; a failure leaves a read-error state. */
    suspend fun readAndInit() {
        stateFlow.value = try {
            DataState(read(storeFile()))
        } catch (e: Exception) {
            ReadErrorState(e)
        }
    }

    companion object {
        @JvmField
        val activeFilesLock = Any()

        @JvmField
        val activeFiles = mutableSetOf<String>()

        /** Runs the update's transform on the current data and completes its ack with the result. */
        suspend fun handleUpdate(owner: SingleProcessStore, message: UpdateMessage) {
            try {
                val current = owner.stateFlow.value
                if (current !is DataState) {
                    owner.readAndInit()
                }
                val state = owner.stateFlow.value
                val newValue = message.transform((state as? DataState)?.value)
                // The new data stays in memory only, whereas DataStore first writes it to a
                // scratch file, renames that over the store file, and only then publishes it.
                owner.stateFlow.value = DataState(newValue)
                message.ack.complete(newValue)
            } catch (e: Throwable) {
                message.ack.completeExceptionally(e)
            }
        }
    }
}

/*
 * Adapts store state emissions for downstream collectors. Kind 0 unwraps DataState values and
 * forwards them, rethrowing the stored error for failure states and failing on an uninitialized
 * state. Any other kind stores each emitted snapshot in the repository's current holder.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector

import settings.SettingsRepository
import settings.SettingsSnapshot

class StateCollector(val kind: Int, val target: Any) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val flow = target as FlowCollector<Any?>
                val state = value as StoreState

                // Only DataState yields a value; every other state ends collection with an
                // exception.
                val stateVal = when (state) {
                    is DataState -> state.value
                    is ReadErrorState -> throw state.error
                    is FinalState -> throw state.cause

                    is UninitializedState -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )

                    else -> throw NoWhenBranchMatchedException()
                }

                flow.emit(stateVal)
            }

            else -> (target as SettingsRepository).current.set(value as SettingsSnapshot)
        }
    }
}

/*
 * Holds a suspend reference to FlowCollector.emit that is called as (collector, value).
 */
package app.emit

class EmitFunction {
    companion object {
        @JvmField
        val emitRef: suspend (kotlinx.coroutines.flow.FlowCollector<Any?>, Any?) -> Unit = kotlinx.coroutines.flow.FlowCollector<Any?>::emit
    }
}

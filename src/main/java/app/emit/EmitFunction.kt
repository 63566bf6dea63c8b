package app.emit

/**
 * Exposes emit as a suspend function value through a static field.
 */
class EmitFunction {
    companion object {
        @JvmField
        val emitRef: suspend (ad.i_2<Any?>, Any?) -> Unit = ad.i_2<Any?>::emit
    }
}

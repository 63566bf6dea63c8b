// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (internal to the Kotlin stdlib, so Kotlin code cannot extend it): a lambda with its completion continuation; Kotlin so that create() stays a plain (not suspend) function.
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class SuspendLambda(arity: Int, @JvmField val completion: Continuation<Any?>?) :
    kotlin.jvm.internal.Lambda<Any?>(arity), Continuation<Any?> {

    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    /** Runs the next step and hands a finished result to the completion. */
    override fun resumeWith(result: Result<Any?>) {
        // Each finished frame resumes its completion through nested calls here, whereas Kotlin's
        // BaseContinuationImpl unwinds that chain in a loop.
        val outcome = try {
            invokeSuspend(result.getOrThrow())
        } catch (e: Throwable) {
            completion?.resumeWith(Result.failure(e))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) {
            completion?.resumeWith(Result.success(outcome))
        }
    }
}

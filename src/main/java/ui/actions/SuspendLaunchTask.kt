/*
 * The coroutine has two states. invoke() builds a fresh instance through create() and runs it,
 * state 0 starts the IO work, and state 1 receives the resumed value. db.b_2.U is applied to every
 * incoming result before it is used.
 */
package ui.actions

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Coroutine state machine that runs ab.StoreBlock(target, key) on Dispatchers.IO and resumes
 * with its result.
 */
class SuspendLaunchTask(
    val target: ab.Store,
    val key: String,
    completion: kotlin.coroutines.Continuation<Any?>?
) : coroutine.SuspendLambda(2, completion), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * The only valid values are 0, before the work starts, and 1, waiting for the result. Anything
     * else throws IllegalStateException.
     */
    var state: Int = 0
        set(value) {
            field = value
        }
        get() = field

    /**
     * The value argument is ignored. Each call returns a new instance with the same target and key
     * and state 0, so state is never shared between launches.
     */
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>): kotlin.coroutines.Continuation<Any?> {
        return SuspendLaunchTask(target, key, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a CoroutineScope and p2 a Continuation, or the casts throw.
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as kotlin.coroutines.Continuation<Any?>) as SuspendLaunchTask).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspendState = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val launchTask = when (state) {
            0 -> {
                db.b_2.U(result)
                // The state is set to 1 before starting, so a later resume lands in the result
                // branch.
                state = 1
                val block = ab.StoreBlock(target, key, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
                val task = suspend { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, block) }.startCoroutineUninterceptedOrReturn(this)
                // If the IO work finishes without suspending, its value is returned directly.
                // Otherwise COROUTINE_SUSPENDED tells the caller that the result will arrive
                // through resume.
                if (task == suspendState) suspendState else task
            }
            1 -> {
                db.b_2.U(result)
                // The resumed value becomes this coroutine's result.
                result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return launchTask
    }
}

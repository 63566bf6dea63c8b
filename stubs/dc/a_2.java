// Stand-in for the Kotlin stdlib's kotlin.jvm.internal.Intrinsics and kotlinx.coroutines' withContext under one obfuscated name: hands each call on to the real one.
package dc;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
    /** Intrinsics.checkNotNullParameter. */
    public static void p(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.checkNotNull. */
    public static void m(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** kotlinx.coroutines.withContext(context, block) from a hand-written continuation. */
    public static Object W(Continuation<?> continuation, CoroutineContext context, Function2 block) {
        return kotlinx.coroutines.BuildersKt.withContext(context, block, continuation);
    }
}

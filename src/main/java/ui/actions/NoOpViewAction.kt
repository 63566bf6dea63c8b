/*
 * NoOpViewAction is a two-argument function that checks its arguments are a View and an
 * AccessibilityNodeInfoCompat, then returns Unit without touching them. Both kinds behave the
 * same, and FIRST and SECOND are shared instances for kinds 0 and 1.
 */
package ui.actions

import android.view.View

class NoOpViewAction(val kind: Int) : kotlin.jvm.internal.Lambda<Any?>(2), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                p1 as View
                p2 as androidx.core.view.accessibility.AccessibilityNodeInfoCompat
                return Unit
            }
            else -> {
                p1 as View
                p2 as androidx.core.view.accessibility.AccessibilityNodeInfoCompat
                return Unit
            }
        }
    }

    companion object {
        @JvmField
        val FIRST = NoOpViewAction(0)

        @JvmField
        val SECOND = NoOpViewAction(1)
    }
}

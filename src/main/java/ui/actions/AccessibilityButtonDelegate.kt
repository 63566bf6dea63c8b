/*
 * Every item node is exposed to accessibility services as a button. The bindingHolder's
 * itemsAccessible flag is read on each node initialization, so a change takes effect the next time
 * a node is built.
 */
package ui.actions

import android.view.View
import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

class AccessibilityButtonDelegate(val bindingHolder: ItemRecyclerView) : RecyclerViewAccessibilityDelegate(bindingHolder) {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The qualified name resolves to android.widget.Button.
        info.setClassName(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Button::class.java).qualifiedName)
        // While items are not accessible, the host and its descendants are hidden from accessibility.
        host.setImportantForAccessibility(if (bindingHolder.itemsAccessible) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
    }
}

package ui.actions

import android.view.View
import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate

class AccessibilityButtonDelegate(val bindingHolder: ItemRecyclerView) : RecyclerViewAccessibilityDelegate(bindingHolder) {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setClassName(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Button::class.java).qualifiedName)
        // 1 makes the host important for accessibility; 4 hides it and its descendants while items
        // are not accessible.
        host.setImportantForAccessibility(if (bindingHolder.itemsAccessible) 1 else 4)
    }
}

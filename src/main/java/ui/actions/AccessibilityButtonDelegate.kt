package ui.actions

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.a2_2

class AccessibilityButtonDelegate(val bindingHolder: ItemRecyclerView) : a2_2(bindingHolder) {
    override fun d(host: View, info: g1.AccessibilityNodeInfoCompat) {
        super.d(host, info)
        info.j(kotlin.jvm.internal.y_2.a(Button::class.java).f())
        // 1 makes the host important for accessibility; 4 hides it and its descendants while items
        // are not accessible.
        host.setImportantForAccessibility(if (bindingHolder.itemsAccessible) 1 else 4)
    }
}

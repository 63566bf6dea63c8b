// Stand-in for a Yandex DivKit internal: the AppCompat text view used for the error counter.
package compat;

public class CompatTextView extends androidx.appcompat.widget.AppCompatTextView {
    public CompatTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for a Yandex DivKit internal: the container layout.
package widgets;

public class ContainerLayout extends android.widget.FrameLayout {
    public ContainerLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

// Stand-in for a Yandex DivKit internal: the text input view: enabled.
package divviews;

public class InputView extends android.view.View {
    public InputView(android.content.Context context) {
        super(context);
    }

    public boolean getEnabled() {
        return isEnabled();
    }
}

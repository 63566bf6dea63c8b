// Stand-in for a Yandex DivKit internal: a click action.
package shared;

public class ClickLambda implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(android.view.View v) {
    }
}

// Stand-in for Yandex DivKit's pager indicator view: setStyle.
package widget;

public class IndicatorView extends android.view.View {
    public indicator.IndicatorParams style;

    public IndicatorView(android.content.Context context) {
        super(context);
    }

    public void setStyle(indicator.IndicatorParams style) {
        this.style = style;
        invalidate();
    }
}

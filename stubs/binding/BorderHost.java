// Stand-in for Yandex DivKit's DivBorderSupports.
package binding;

public interface BorderHost {
    void applyBorder(android.view.View view, BindContext context, divmodel.BorderSpec border);
}

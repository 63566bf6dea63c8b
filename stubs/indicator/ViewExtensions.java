// Stand-in for Yandex DivKit's size helpers (BaseDivViewExtensions: toPx, dpToPx, createRoundedRectangle).
package indicator;

public final class ViewExtensions {
    public static float sizeToPx(model.FixedSize size, android.util.DisplayMetrics metrics, expression.ExpressionResolver resolver) {
        Integer px = unitValueToPx(((Number) size.value.evaluate(resolver)).doubleValue(), metrics, (model.SizeUnit) size.unit.evaluate(resolver));
        return px == null ? 0f : px;
    }

    public static float fixedSizeToPx(model.FixedSize size, android.util.DisplayMetrics metrics, expression.ExpressionResolver resolver) {
        return sizeToPx(size, metrics, resolver);
    }

    public static Integer unitValueToPx(double value, android.util.DisplayMetrics metrics, model.SizeUnit unit) {
        switch (unit) {
            case DP:
                return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, (float) value, metrics);
            case SP:
                return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, (float) value, metrics);
            default:
                return (int) value;
        }
    }

    public static indicator.RoundedRectShape roundedRectShape(int color, float width, float height, float cornerRadius, float ratio, Float strokeWidth, Integer strokeColor) {
        return new indicator.RoundedRectShape(color, new indicator.RoundedRectSize(width * ratio, height * ratio, cornerRadius * ratio),
                strokeWidth == null ? 0f : strokeWidth * ratio, strokeColor == null ? 0 : strokeColor);
    }

    /** True when the border has nothing to draw. */
    public static boolean isEmptyBorder(divmodel.BorderSpec border) {
        // Only a null border counts as empty in this stub; DivKit also treats a border with no
        // corners, stroke or shadow set as empty.
        return border == null;
    }
}

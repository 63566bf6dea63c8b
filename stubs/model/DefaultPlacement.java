// Stand-in for Yandex DivKit's DivDefaultIndicatorItemPlacement (renamed model.DefaultPlacement).
package model;

public class DefaultPlacement {
    public final FixedSize spaceBetweenCenters;

    public DefaultPlacement(FixedSize spaceBetweenCenters) {
        this.spaceBetweenCenters = spaceBetweenCenters;
    }
}

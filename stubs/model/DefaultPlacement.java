// Stand-in for Yandex DivKit's DivDefaultIndicatorItemPlacement.
package model;

public class DefaultPlacement {
    public final FixedSize spaceBetweenCenters;

    public DefaultPlacement(FixedSize spaceBetweenCenters) {
        this.spaceBetweenCenters = spaceBetweenCenters;
    }
}

// Stand-in for Yandex DivKit's DivIndicatorItemPlacement.Default.
package model;

public class DefaultItemsPlacement extends ItemsPlacement {
    public final DefaultPlacement value;

    public DefaultItemsPlacement(DefaultPlacement value) {
        this.value = value;
    }
}

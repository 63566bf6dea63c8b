// Stand-in for Yandex DivKit's DivIndicatorItemPlacement.Default (renamed model.DefaultItemsPlacement).
package model;

public class DefaultItemsPlacement extends ItemsPlacement {
    public final DefaultPlacement value;

    public DefaultItemsPlacement(DefaultPlacement value) {
        this.value = value;
    }
}

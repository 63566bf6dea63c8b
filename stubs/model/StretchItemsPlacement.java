// Stand-in for Yandex DivKit's DivIndicatorItemPlacement.Stretch.
package model;

public class StretchItemsPlacement extends ItemsPlacement {
    public StretchPlacement value = new StretchPlacement();
}

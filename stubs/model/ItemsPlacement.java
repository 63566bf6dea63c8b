// Stand-in for Yandex DivKit's DivIndicatorItemPlacement (renamed model.ItemsPlacement).
package model;

public abstract class ItemsPlacement {
}

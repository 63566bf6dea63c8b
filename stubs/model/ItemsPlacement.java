// Stand-in for Yandex DivKit's DivIndicatorItemPlacement.
package model;

public abstract class ItemsPlacement {
}

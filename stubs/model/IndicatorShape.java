// Stand-in for Yandex DivKit's DivShape.
package model;

public abstract class IndicatorShape {
}

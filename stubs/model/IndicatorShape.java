// Stand-in for Yandex DivKit's DivShape (renamed model.IndicatorShape).
package model;

public abstract class IndicatorShape {
}

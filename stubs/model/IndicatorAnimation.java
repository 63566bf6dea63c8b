// Stand-in for Yandex DivKit's DivIndicator.Animation (renamed model.IndicatorAnimation).
package model;

public enum IndicatorAnimation {
    SCALE, WORM, SLIDER
}

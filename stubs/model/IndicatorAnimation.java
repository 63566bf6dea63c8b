// Stand-in for Yandex DivKit's DivIndicator.Animation.
package model;

public enum IndicatorAnimation {
    SCALE, WORM, SLIDER
}

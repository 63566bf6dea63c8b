// Stand-in for Yandex DivKit's DivSizeUnit (renamed model.SizeUnit).
package model;

public enum SizeUnit {
    DP, SP, PX
}

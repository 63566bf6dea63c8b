// Stand-in for Yandex DivKit's DivSizeUnit.
package model;

public enum SizeUnit {
    DP, SP, PX
}

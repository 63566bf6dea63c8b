// Stand-in for a Yandex DivKit internal: the image scale value (obfuscated vb.dl).
package vb;

public enum dl {
    FILL, NO_SCALE, FIT
}

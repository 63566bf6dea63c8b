// Stand-in for a Yandex DivKit internal: the orientation value (obfuscated vb.he).
package vb;

public enum he {
    HORIZONTAL, VERTICAL
}

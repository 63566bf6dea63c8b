// Stand-in for a Yandex DivKit internal: the image scale mapper (obfuscated z2.g0_2): e1 maps a scale value.
package z2;

public final class g0_2 {
    public static Object e1(vb.dl scale) {
        return scale;
    }
}

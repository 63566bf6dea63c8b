// Stand-in for a Yandex DivKit internal: the image view (obfuscated z9.r_2).
package z9;

public class r_2 {
    public Object imageScale;

    public void setImageScale(Object scale) {
        imageScale = scale;
    }
}

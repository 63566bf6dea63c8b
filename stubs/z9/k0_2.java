// Stand-in for a Yandex DivKit internal: the image view with tags (obfuscated z9.k0_2).
package z9;

public class k0_2 {
    public final android.util.SparseArray<Object> tags = new android.util.SparseArray<>();

    public void setTag(int key, Object tag) {
        tags.put(key, tag);
    }
}

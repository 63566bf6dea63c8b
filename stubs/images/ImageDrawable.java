// Stand-in for a Yandex DivKit internal: the image drawable with a placeholder.
package images;

public class ImageDrawable {
    public android.graphics.Bitmap bitmap;
    public Object placeholder;
    public boolean hasBitmap;

    public void invalidateSelf() {
    }
}

// Stand-in for androidx.core's TypefaceCompat statics: the implementation object, the resource cache key and the typeface cache.
package typeface;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.ads.MultiCallbackHandler;

public final class TypefaceHelper {
    /** TypefaceCompatBaseImpl, merged into MultiCallbackHandler (kind 10 keeps the family map). */
    public static final MultiCallbackHandler impl = new MultiCallbackHandler(10);
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    private TypefaceHelper() {
    }

    /** "package-path-cookie-id-style", as TypefaceCompat.createResourceUid. */
    public static String cacheKey(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}

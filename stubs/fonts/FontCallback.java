// Stand-in for androidx.core ResourcesCompat.FontCallback's result step.
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}

// Stand-in for androidx.core's ContentInfoCompat.Compat interface.
package fonts;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoHandler {
    ClipData getClip();

    ContentInfo getContentInfo();

    int getFlags();

    int getSource();
}

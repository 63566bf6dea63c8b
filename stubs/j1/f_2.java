// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatApi25Impl (obfuscated j1.f_2): content uri, description and link uri.
package j1;

import android.content.ClipDescription;
import android.net.Uri;

public class f_2 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}

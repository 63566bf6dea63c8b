// Stand-in for androidx.core InputContentInfoCompat's implementation interface (obfuscated j1.g_2): a = content URI, f = link URI, k = the platform object, b = release permission.
package j1;

import android.content.ClipDescription;
import android.net.Uri;

public interface g_2 {
    ClipDescription getDescription();

    Uri a();

    Uri f();

    Object k();

    void b();
}

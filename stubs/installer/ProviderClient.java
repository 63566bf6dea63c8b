// Stand-in for androidx.emoji2/core's font-provider ContentQueryWrapper interface.
package installer;

import android.database.Cursor;
import android.net.Uri;

public interface ProviderClient {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}

// Stand-in for androidx.emoji2/core's font-provider ContentQueryWrapper (obfuscated c1.c_2): i = query, close.
package c1;

import android.database.Cursor;
import android.net.Uri;

public interface c_2 {
    Cursor i(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}

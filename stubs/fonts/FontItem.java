// Stand-in for androidx.core's FontsContractCompat.FontInfo: weight, italic and uri of one font.
package fonts;

import android.net.Uri;

public class FontItem {
    public int weight = 400;
    public boolean italic;
    public Uri uri;
}

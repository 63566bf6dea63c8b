// Stand-in for androidx.core's FontResourcesParserCompat.FontFileResourceEntry: a font file resource with its weight and italic flag.
package fontres;

import fonts.FontItem;

public class FontEntry extends FontItem {
    public int resourceId;
    public String fileName;
}

// Stand-in for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry: the font files of one family.
package fontres;

public class FontFamilyInfo {
    public FontEntry[] entries = new FontEntry[0];
}

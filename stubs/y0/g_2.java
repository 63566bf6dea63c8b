// Stand-in for androidx.core's FontResourcesParserCompat.FontFileResourceEntry (obfuscated y0.g_2): b = weight, c = italic.
package y0;

public class g_2 {
    public int b = 400;
    public boolean c;
}

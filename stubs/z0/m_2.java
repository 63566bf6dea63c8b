// Stand-in for androidx.core's TypefaceCompatBaseImpl.StyleExtractor over font-file entries (obfuscated z0.m_2): l = weight, m = italic.
package z0;

public interface m_2 {
    int l(Object entry);

    boolean m(Object entry);
}

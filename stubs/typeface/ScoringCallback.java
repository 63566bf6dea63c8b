// Stand-in for androidx.core's TypefaceCompatBaseImpl.StyleExtractor: weight and italic of a font entry.
package typeface;

public interface ScoringCallback {
    int getWeight(Object entry);

    boolean isItalic(Object entry);
}

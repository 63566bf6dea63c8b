// Stand-in for a Yandex DivKit internal: the pattern entry (renamed patterns.PatternEntry): key.
package patterns;

public class PatternEntry {
    public String key;
}

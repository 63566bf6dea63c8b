// Stand-in for a Yandex DivKit internal: the pattern entry: key.
package patterns;

public class PatternEntry {
    public String key;
}

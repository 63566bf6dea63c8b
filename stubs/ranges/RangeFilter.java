// Stand-in for a Yandex DivKit internal: the range filter: accepts.
package ranges;

public class RangeFilter {
    public boolean accepts(String key) {
        return true;
    }
}

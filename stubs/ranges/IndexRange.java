// Stand-in for a Yandex DivKit internal: the index range.
package ranges;

public class IndexRange {
    public int start;
    public int end;
}

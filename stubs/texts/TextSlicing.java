// Stand-in for a Yandex DivKit internal: the text slicing helper.
package texts;

public final class TextSlicing {
    public static CharSequence slice(CharSequence text, ranges.IndexRange range) {
        return text.subSequence(range.start, range.end);
    }
}

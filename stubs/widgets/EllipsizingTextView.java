// Stand-in for a Yandex DivKit internal: the ellipsizing text view: ellipsis.
package widgets;

public class EllipsizingTextView {
    public CharSequence ellipsis;
}

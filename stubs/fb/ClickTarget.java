// Stand-in for Yandex DivKit's click target (renamed fb.ClickTarget).
package fb;

public class ClickTarget {
}

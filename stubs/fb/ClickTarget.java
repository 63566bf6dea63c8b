// Stand-in for Yandex DivKit's click target.
package fb;

public class ClickTarget {
}

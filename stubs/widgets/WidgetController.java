// Stand-in for a library widget controller kept by MultiTypeHolder kind 29.
package widgets;

public class WidgetController {
}

// Stand-in for a library widget controller (renamed widgets.WidgetController) kept by MultiTypeHolder kind 29.
package widgets;

public class WidgetController {
}

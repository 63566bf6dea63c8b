// Stand-in for a view focus helper.
package focus;

public class FocusHandler {
}

// Stand-in for a view focus helper (renamed focus.FocusHandler).
package focus;

public class FocusHandler {
}

// Stand-in for DivKit's visibility observers list.
package ui.actions;

import java.util.ArrayList;

public class VisibilityObservers {
    public final ArrayList items = new ArrayList();
}

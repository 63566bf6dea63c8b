// Stand-in for a DivKit actions panel (Yandex ads' bundled layout).
package ui.actions;

public class ActionsPanel {
}

/*
 * One class stands in for several callbacks. kind picks the role, and target holds the object it
 * acts on, cast only inside the branch for that kind.
 */
package app.hud2;

import air.StrelkaSD.Views.OnboardComputerView;

/**
 * The app's own merged callback: one class for several small jobs, picked by kind, with its
 * target.
 * 2: MainActivity's listener on the onboard-computer panel (OnboardListener).
 * 3: the Yandex ads initialisation listener (RewardUpdateYandexActivity).
 * 4: the trip list host (TripsListActivity in target).
 * 5: refreshes the onboard-computer panel after its settings sheet reset a value (refreshPanel()).
 * 11: a task run on the work scheduler.
 */
public final class ScreenCallback implements OnboardListener {
    public final int kind;
    public final Object target;

    public ScreenCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 5: redraws the onboard-computer panel with the current statistics. **/
    public final void refreshPanel() {
        // Calls with any other kind do nothing. invalidate only asks for a redraw; the panel
        // repaints on its next draw pass.
        if (kind == 5) {
            ((OnboardComputerView) target).invalidate();
        }
    }
}

package androidx.car.app;

import air.StrelkaSD.Views.OnboardComputerView;

import app.hud2.OnboardListener;

/**
 * The app's own merged callback (not part of the car library, despite its package): one class for
 * several small jobs, picked by kind, with its target in c.
 * 2: MainActivity's listener on the onboard-computer panel (OnboardListener).
 * 3: the Yandex ads initialisation listener (RewardUpdateYandexActivity).
 * 4: the trip list host (TripsListActivity in c).
 * 5: refreshes the onboard-computer panel after its settings sheet reset a value (b()).
 * 11: a task run on the work scheduler.
 */
public final class b_2 implements OnboardListener {
    public final int kind;
    public final Object c;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.c = target;
    }

    /** Kind 5: redraws the onboard-computer panel with the current statistics. **/
    public final void b() {
        if (kind == 5) {
            ((OnboardComputerView) c).invalidate();
        }
    }
}

package app.ads;

import air.StrelkaSD.OnboardingActivity;

import utils.BitmapUtils;

/**
 * Advances onboarding once a required permission state holds. Index 0 checks the location
 * permission, any other index the overlay permission.
 */
public final class ActivityRunnable implements Runnable {
    public final int index;
    public final OnboardingActivity activity;

    public ActivityRunnable(OnboardingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                // If the check fails nothing happens; the slide stays until a later run passes.
                if (BitmapUtils.isLocationGranted(activity)) {
                    activity.goNext();
                    return;
                }
                return;
            }
            default: {
                if (BitmapUtils.canDrawOverlays(activity)) {
                    activity.goNext();
                    return;
                }
                return;
            }
        }
    }
}

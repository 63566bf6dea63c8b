package app.ads;

import air.StrelkaSD.ProfileActivity;

import com.google.android.gms.internal.measurement.b5_2;

/**
 * id 0 refreshes the profile views and then notifies. Any other id only notifies.
 */
public final class ProfileRunnable implements Runnable {
    public final int id;
    public final b5_2 target;

    public ProfileRunnable(b5_2 state, int i) {
        this.id = i;
        target = state;
    }

    @Override
    public final void run() {
        int i = this.id;
        b5_2 me = target;
        switch (i) {
            case 0:
                // me.c must be a ProfileActivity, or the cast throws.
                ProfileActivity profileActivity = (ProfileActivity) me.c;
                boolean isActive = ProfileActivity.isActive;
                profileActivity.updateProfileViews();
                ProfileActivity.onProfileUpdated((ProfileActivity) me.c);
                break;
            default:
                ProfileActivity.onProfileUpdated((ProfileActivity) me.c);
                break;
        }
    }
}

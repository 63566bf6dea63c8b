package app.ads;

import air.StrelkaSD.ProfileActivity;

/**
 * id 0 refreshes the profile views and then closes the progress dialog. Any other id only closes
 * the progress dialog. The target is a MultiCallbackHandler of kind 1, whose target is the profile
 * screen.
 */
public final class ProfileRunnable implements Runnable {
    public final int id;
    public final MultiCallbackHandler target;

    public ProfileRunnable(MultiCallbackHandler target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                // target.target must be a ProfileActivity, or the cast throws.
                ProfileActivity profileActivity = (ProfileActivity) target.target;
                profileActivity.updateProfileViews();
                ProfileActivity.dismissProgressDialog((ProfileActivity) target.target);
                break;
            default:
                ProfileActivity.dismissProgressDialog((ProfileActivity) target.target);
                break;
        }
    }
}

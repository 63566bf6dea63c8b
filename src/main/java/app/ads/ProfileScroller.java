/*
 * Scrolls the profile screen's scroll_view back to the top. Kind 0 only reposts a kind 1 instance
 * through runOnUiThread, so it can be started from any thread. Kind 1 and above scroll directly
 * and need the UI thread.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileActivity;

import android.widget.ScrollView;

// One runnable class serving several tasks, chosen by kind
public final class ProfileScroller implements Runnable {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileScroller(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                activity.runOnUiThread(new ProfileScroller(activity, 1));
                break;
            }
            default: {
                ScrollView sv = activity.findViewById(R.id.scroll_view);
                sv.scrollTo(0, 0);
                break;
            }
        }
    }
}

/*
 * Keeps a reference to the main screen and acts as a navigation drawer listener. Every drawer
 * callback is empty, so registering this object changes nothing when the drawer slides, opens,
 * closes or changes state.
 */
package app.ads;

import air.StrelkaSD.MainActivity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class ActivityHolder implements DrawerLayout.DrawerListener {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    // The drawer's moves need no action from the main screen.
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}

package app.ads;

import air.StrelkaSD.MainActivity;

public final class ActivityHolder implements s1.c_2 {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}

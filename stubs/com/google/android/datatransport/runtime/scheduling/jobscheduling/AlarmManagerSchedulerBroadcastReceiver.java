// Stand-in for Google datatransport's AlarmManagerSchedulerBroadcastReceiver (transport-runtime); it schedules nothing here.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    /** A constant of the library read by the code; its value is unused. */
    public static final int a = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

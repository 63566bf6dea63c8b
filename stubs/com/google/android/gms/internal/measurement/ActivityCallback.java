// Stand-in for a small callback holder kept under a Google measurement name: the activity it acts on.
package com.google.android.gms.internal.measurement;

public class ActivityCallback {
    public Object target;
}

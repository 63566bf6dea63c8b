// Stand-in for androidx.core 1.7's LocationListenerCompat (the core 1.6.0 in the build lacks it), which the car library's AppManager uses for the host's location updates.
package androidx.core.location;

import android.location.LocationListener;
import android.os.Bundle;

public interface LocationListenerCompat extends LocationListener {
    @Override
    default void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    default void onProviderEnabled(String provider) {}

    @Override
    default void onProviderDisabled(String provider) {}
}

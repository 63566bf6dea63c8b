/*
 * Feeds platform location fixes into the service's tracker, deriving a speed for network fixes and
 * tracking provider state. A network fix gets its speed from the distance to the previous network
 * position over the elapsed time, and its accuracy is padded by 60. Other providers keep the fix's
 * own speed and accuracy and stamp lastRequestTime. A network fix is dropped if a non-network fix
 * arrived within the last 10 seconds. Enabling a provider tears down and rebuilds the service's
 * location setup.
 */
package app.ads;

import air.StrelkaSD.MainService;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import app.holder.GeoUtils;

public final class GpsLocationListener implements LocationListener {
    public final MainService service;

    public GpsLocationListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A null provider becomes an empty string and is handled like a non-network fix; missing
        // extras give 0 satellites.
        String provider = location.getProvider() == null ? "" : location.getProvider();
        int sats = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites", 0);
        float speed;
        float accuracy;
        if (provider.equals("network")) {
            speed = GeoUtils.distance(service.latitude, service.longitude, location.getLatitude(), location.getLongitude());
            // Whole seconds by integer division plus 0.01: a distance of 50 over 5.01 s gives
            // about 9.98. Results above 25 are capped, and gaps of 1 s or less, or 360 s or more,
            // give speed 0.
            float elapsedSeconds = ((System.currentTimeMillis() - service.lastNotifyTime) / 1000) + 0.01f;
            float networkAccuracy = location.getAccuracy() + 60;
            if (elapsedSeconds <= 1 || elapsedSeconds >= 360) {
                speed = 0.0f;
            } else {
                speed = Math.min(25.0f, speed / elapsedSeconds);
            }
            service.lastNotifyTime = System.currentTimeMillis();
            service.latitude = location.getLatitude();
            service.longitude = location.getLongitude();
            accuracy = networkAccuracy;
        } else {
            service.lastRequestTime = System.currentTimeMillis();
            speed = location.getSpeed();
            accuracy = location.getAccuracy();
        }
        if (provider.equals("network") && System.currentTimeMillis() - service.lastRequestTime < 10000) {
            // Network fixes are ignored while a GPS fix arrived within the last 10 seconds.
        } else {
            service.tracker.onLocationUpdate(location.getLatitude(), location.getLongitude(), speed, accuracy, sats);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
        if (service.locationManager != null && service.locationListener != null) {
            service.locationManager.removeUpdates(service.locationListener);
        }
        service.locationManager = null;
        service.locationListener = null;
        service.setupLocationManager();
        service.tracker.setGpsStatus("GPS_LOW");
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Only disabling the gps provider changes the status; other providers are ignored.
        if (provider.equals("gps")) {
            service.tracker.setGpsStatus("GPS_OFF");
        }
    }
}

/*
 * Immutable record of one camera passed during a trip, built once and read through getters. Both
 * speeds are in m/s, so display code must convert them, for example with BitmapUtils.formatSpeed.
 */
package model;

/** Камера, замеченная в поездке: где, с какой скоростью ехал пользователь и какой был лимит камеры (м/с). **/
public final class CamDetectedEvent {

    private final double latitude;
    private final double longitude;
    /** Скорость пользователя, м/с **/
    private final float userSpeed;
    /** Ограничение камеры, м/с; 0 = камера без контроля скорости **/
    private final float camSpeed;
    private final int cameraId;

    public CamDetectedEvent(double latitude, double longitude, float userSpeed, float camSpeed, int cameraId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.userSpeed = userSpeed;
        this.camSpeed = camSpeed;
        this.cameraId = cameraId;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final float getUserSpeed() {
        return userSpeed;
    }

    /**
     * A 0 here means the camera has no speed limit, so check for 0 before comparing it with
     * userSpeed.
     */
    public final float getCamSpeed() {
        return camSpeed;
    }

    public final int getCameraId() {
        return cameraId;
    }
}

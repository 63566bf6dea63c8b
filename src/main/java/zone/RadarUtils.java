/*
 * Pure functions over a camera or point and the current GpsState; they read the state and change
 * nothing. All of them rest on GeoUtils.distance and GeoUtils.bearing, with angleDiff comparing
 * two courses. isInDirectionalZone builds on isInZone, so both share the same radius rule.
 */
package zone;

import app.holder.GeoUtils;

import model.Camera;
import model.GpsState;

/**
 * Geometry tests of RadarController: is the user inside a camera's zone, has a point been passed,
 * does a point lie ahead. Distances are in metres and angles in degrees. GeoUtils.bearing(toLat,
 * toLon, fromLat, fromLon) is the course from the second point to the first, as RadarController
 * uses it for its own course.
 */
public final class RadarUtils {

    /**
     * Within the alert radius of the camera: alertDistance metres, or the camera's own distance
     * when alertDistance is 0 ("auto"). Example: a camera with distance 600 and alertDistance 0
     * is in zone at 550 m.
     */
    public static boolean isInZone(Camera cam, GpsState state, int alertDistance) {
        // Only exactly 0 falls back to the camera's own distance.
        int radius = alertDistance != 0 ? alertDistance : cam.getDistance();
        return GeoUtils.distance(cam.getLatitude(), cam.getLongitude(), state.lat, state.lon) <= radius;
    }

    /**
     * isInZone, and the user also inside the camera's sector: the course from the user to the
     * camera lies within the camera's angle of its direction (or of the opposite direction for a
     * two-way camera, dirType 2). A camera without an angle has no sector limit.
     */
    public static boolean isInDirectionalZone(Camera cam, GpsState state, int alertDistance) {
        if (!isInZone(cam, state, alertDistance)) return false;
        int angle = cam.getAngle();
        if (angle <= 0) return true;
        int toCam = GeoUtils.bearing(cam.getLatitude(), cam.getLongitude(), state.lat, state.lon);
        if (GeoUtils.angleDiff(toCam, cam.getDirection()) <= angle) return true;
        // Example: direction 90, angle 30 and a course to the camera of 265 fail the first test
        // (175 off), but with dirType 2 they pass against 270 (5 off).
        return cam.getDirType() == 2 && GeoUtils.angleDiff(toCam, cam.getDirection() + 180) <= angle;
    }

    /**
     * True when the point lies behind the user by more than offset metres, measured along the
     * user's bearing. dirType 0 (all around) points count as passed in the same way.
     */
    public static boolean isPassed(double lat, double lon, int dirType, int offset, GpsState state) {
        int distance = GeoUtils.distance(lat, lon, state.lat, state.lon);
        double relativeAngle = GeoUtils.bearing(lat, lon, state.lat, state.lon) - state.bearing;
        // Projection of the distance onto the heading, negative when the point is behind
        double along = Math.cos(Math.toRadians(relativeAngle)) * distance;
        // Example: a point 100 m away straight behind (relative angle 180) gives along -100, so it
        // counts as passed with offset 50 but not with offset 150. A point abeam (90) gives about
        // 0 and never counts as passed while offset is 0 or more.
        return along < -offset;
    }

    /**
     * True when the point is at most distance metres away and the course to it lies within angle
     * degrees of the user's bearing.
     */
    public static boolean isAhead(double lat, double lon, int distance, int angle, GpsState state) {
        // Distance is tested first, so the bearing is only worked out for near points; angle is
        // compared with the gap between the two courses and acts as the half-width of the cone.
        if (GeoUtils.distance(lat, lon, state.lat, state.lon) > distance) return false;
        int toPoint = GeoUtils.bearing(lat, lon, state.lat, state.lon);
        return GeoUtils.angleDiff(toPoint, state.bearing) <= angle;
    }
}

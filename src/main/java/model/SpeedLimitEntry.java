/*
 * Mutable JSON record of one limit. isCar, isBike and isTruck treat null and false alike, so
 * hasVehicleTypes is true only when some flag is exactly true. Camera.getSpeeds uses this to
 * decide whether the entry is general or vehicle-specific.
 */
package model;

/**
 * One speed control of a camera, as the server's "speedControls" entries describe it (read by
 * HudSpeedJsonReader, written back by SpeedApi). Field names are the JSON keys, so Gson keeps them
 * in user_cams.json and the sync queue.
 */
public class SpeedLimitEntry {
    public int speed;
    // 1 = "current" (instant) speed, 2 = "average" speed
    public int type = 1;
    // null = the entry names no vehicles, so it applies to every vehicle
    public Boolean car;
    public Boolean bike;
    public Boolean truck;

    public final int getSpeed() { return speed; }
    public final void setSpeed(int speed) { this.speed = speed; }
    public final int getSpeedType() { return type; }
    public final void setType(int type) { this.type = type; }
    public final boolean isCar() { return Boolean.TRUE.equals(car); }
    public final void setCar(Boolean car) { this.car = car; }
    public final boolean isBike() { return Boolean.TRUE.equals(bike); }
    public final void setBike(Boolean bike) { this.bike = bike; }
    public final boolean isTruck() { return Boolean.TRUE.equals(truck); }
    public final void setTruck(Boolean truck) { this.truck = truck; }

    /** True once the entry names at least one vehicle ("vehicles": ["truck"] ...). */
    public final boolean hasVehicleTypes() {
        // An entry whose flags are all false or null names no vehicle, so like an entry without
        // flags it applies to every vehicle.
        return isCar() || isBike() || isTruck();
    }
}

/*
 * Mutable road-object record. Its getters and setters wrap public fields, and the int setters
 * narrow their values to short or byte. Speed limits live in speedControls. getSpeeds picks the
 * entries for a vehicle mode, getSpeedLimitsMs converts them to m/s by units, and
 * getSpeedControlId finds an entry's index. init, setSource, markCreated and
 * setSpeedControlDefault prepare a camera made in the editor.
 */
package model;

import java.util.ArrayList;

/**
 * One road object (camera, ambush, section end ...) as the server's camera files describe it.
 * Field names are the JSON keys of HudSpeedJsonReader, so Gson writes user_cams.json and the
 * sync queue with the same names.
 */
public class Camera {
    public int id;
    public short type;
    public double lat;
    public double lng;
    public int dir;
    // 0 = all around, 1 = one way, 2 = both ways, 3/4 = from behind / towards (icons)
    public byte dirType;
    public int distance;
    public int revDistance;
    public int next;
    public double rank;
    public short angle;
    // 1 = "begin", 2 = "mid", 3 = "end" of an average-speed section, 0 = none
    public byte avgSpeedType;
    // 1 = km/h, 2 = mph
    public byte units = 1;
    public boolean isNewbie;
    /**
     * The list starts empty rather than null. Gson keeps this default, and units = 1, when a
     * record lacks the key, because the class has a no-arg constructor.
     */
    public ArrayList<SpeedLimitEntry> speedControls = new ArrayList<>();

    public Camera() {
    }

    /** A copy with its own speed-control list (the entries are shared). */
    public Camera(Camera other) {
        this.id = other.id;
        this.type = other.type;
        this.lat = other.lat;
        this.lng = other.lng;
        this.dir = other.dir;
        this.dirType = other.dirType;
        this.distance = other.distance;
        this.revDistance = other.revDistance;
        this.next = other.next;
        this.rank = other.rank;
        this.angle = other.angle;
        this.avgSpeedType = other.avgSpeedType;
        this.units = other.units;
        this.isNewbie = other.isNewbie;
        // A new list, so removing entries from a copy, as ActiveCam.disableAverageSpeed does,
        // leaves the original's list untouched.
        this.speedControls = new ArrayList<>(other.speedControls);
    }

    public final int getId() { return id; }
    public final void setId(int id) { this.id = id; }
    public final short getType() { return type; }
    /**
     * The cast keeps only the low 16 bits, so values above 32767 wrap around; setDirType and
     * setUnits narrow to a byte in the same way.
     */
    public final void setType(int type) { this.type = (short) type; }
    public final double getLatitude() { return lat; }
    public final void setLatitude(double lat) { this.lat = lat; }
    public final double getLongitude() { return lng; }
    public final void setLongitude(double lng) { this.lng = lng; }
    public final int getDirection() { return dir; }
    public final void setDirection(int dir) { this.dir = dir; }
    public final byte getDirType() { return dirType; }
    public final void setDirType(int dirType) { this.dirType = (byte) dirType; }
    public final int getDistance() { return distance; }
    public final void setDistance(int distance) { this.distance = distance; }
    public final int getReverseDistance() { return revDistance; }
    public final void setReverseDistance(int revDistance) { this.revDistance = revDistance; }
    public final int getNext() { return next; }
    public final void setNext(int next) { this.next = next; }
    public final double getRank() { return rank; }
    public final void setRank(double rank) { this.rank = rank; }
    public final short getAngle() { return angle; }
    public final void setAngle(int angle) { this.angle = (short) angle; }
    public final byte getAvgSpeedType() { return avgSpeedType; }
    public final void setAvgSpeedType(byte avgSpeedType) { this.avgSpeedType = avgSpeedType; }
    public final byte getUnits() { return units; }
    public final void setUnits(int units) { this.units = (byte) units; }
    public final boolean isNewbie() { return isNewbie; }
    public final void setNewbie(boolean newbie) { this.isNewbie = newbie; }

    public final ArrayList<SpeedLimitEntry> getSpeedControls() { return speedControls; }
    public final void addSpeedControl(SpeedLimitEntry entry) { speedControls.add(entry); }

    // Set only on a camera the user creates in the camera editor (CamEditorClickListener): where it
    // came from (18 = the app's editor), that it is new, and the vehicle mode of its default speed.
    public int source;
    public boolean created;
    public int speedControlDefault;

    /**
     * Starts a new camera with an empty speed-control list and a local id below 0, unlike other new
     * cameras' (0 means "new" to the editor; the server's oid replaces it, CameraDatabase.changeCamId).
     */
    public final void init() { speedControls = new ArrayList<>(); id = -(int) (System.currentTimeMillis() % 1000000000L) - 1; }
    public final void setSource(int source) { this.source = source; }
    public final void markCreated() { this.created = true; }
    public final void setSpeedControlDefault(int speedControlDefault) { this.speedControlDefault = speedControlDefault; }

    /** Shifts the position by the file's build offset (HudSpeedJsonReader); 0 leaves it as read. */
    public final void applyOffset(float offset) {
        // The same offset is added to both latitude and longitude.
        this.lat += offset;
        this.lng += offset;
    }

    /**
     * The limits for a vehicle mode (1 car, 2 bike, 3 truck): [0] current speed, [1] average
     * speed, 0 where none. An entry naming vehicles applies only to those and wins over one that
     * names none. Example: {60 current}, {40 current, truck} give [60, 0] for a car, [40, 0] for a
     * truck.
     */
    public final short[] getSpeeds(int mode) {
        short[] speeds = new short[2];
        // Pass 0 applies entries that name no vehicle and pass 1 applies those naming the mode's
        // vehicle, so a specific entry overwrites a general one. Within a pass, the last matching
        // entry wins. Example: a truck (mode 3) with {60 current} and {40 current, truck} gets 60
        // in pass 0, then 40 in pass 1.
        for (int pass = 0; pass < 2; pass++) {
            for (SpeedLimitEntry entry : speedControls) {
                if (entry.hasVehicleTypes() == (pass == 1) && appliesTo(entry, mode)) {
                    // Type 1 fills the current slot [0]; every other type is treated as average
                    // and fills slot [1].
                    speeds[entry.getSpeedType() == 1 ? 0 : 1] = (short) entry.getSpeed();
                }
            }
        }
        return speeds;
    }

    private static boolean appliesTo(SpeedLimitEntry entry, int mode) {
        // Mode 2 checks the bike flag and 3 the truck flag; every other mode, including 0, is
        // handled as a car.
        return !entry.hasVehicleTypes() || (mode == 2 ? entry.isBike() : mode == 3 ? entry.isTruck() : entry.isCar());
    }

    /** getSpeeds(mode) in metres per second, by the camera's units. */
    public final float[] getSpeedLimitsMs(int mode) {
        short[] speeds = getSpeeds(mode);
        // Example: 60 km/h gives 16.67 m/s, 40 mph (units 2) gives 17.88 m/s, and a 0 limit stays
        // 0.
        float factor = units == 2 ? 0.44704F : 1F / 3.6F;
        return new float[]{speeds[0] * factor, speeds[1] * factor};
    }

    /** Index in speedControls of the entry of this kind (1 current, 2 average) for the mode, or -1. */
    public final int getSpeedControlId(int mode, byte kind) {
        for (int i = 0; i < speedControls.size(); i++) {
            SpeedLimitEntry entry = speedControls.get(i);
            // Returns the first match in list order, without getSpeeds' preference for
            // vehicle-specific entries. So if a general entry of the same kind is listed before a
            // truck entry, the general one's index is returned for a truck.
            if ((entry.getSpeedType() == 1 ? 1 : 2) == kind && appliesTo(entry, mode)) {
                return i;
            }
        }
        return -1;
    }
}

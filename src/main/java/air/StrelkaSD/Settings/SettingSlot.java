/*
 * Converts numeric setting slot ids to string names and back. Ids are 1-based: slotIds lists 1 to
 * 28, and toIndex turns an id into an array index. nameOf and valueOf convert ids 1 to 9 to names
 * such as "max_speed" and back, and any other id or name throws.
 */
package air.StrelkaSD.Settings;

/**
 * Slot ids and their names.
 */
public abstract class SettingSlot {

    static public final int[] slotIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28};

    // Returns the first newLength slot ids
    public static int[] copyOf(final int newLength) {
        // A newLength above 28 makes arraycopy throw IndexOutOfBoundsException, and a negative one
        // throws NegativeArraySizeException on the line above; copyOf(3) gives {1, 2, 3}.
        final int[] result = new int[newLength];
        System.arraycopy(slotIds, 0, result, 0, newLength);
        return result;
    }

    public static boolean matches(int id, int other) {
        // Id 0 is rejected: throw null raises a NullPointerException.
        if (id == 0) throw null;

        return id == other;
    }

    public static int toIndex(int id) {
        if (id == 0) throw null;

        // Ids start at 1, so id 3 maps to index 2 and id 1 to index 0.
        return id - 1;
    }

    public static StringBuilder startBuilder(String string) {
        return new StringBuilder().append(string);
    }

    /**
     * Only ids 1 to 9 have names; ids 10 to 28 from slotIds reach the default case and throw
     * NullPointerException.
     */
    public static String nameOf(int id) {
        switch (id) {
            case 1:
                return "cur_time";

            case 2:
                return "max_speed";

            case 3:
                return "trip_time";

            case 4:
                return "movement_time";

            case 5:
                return "activity_time";

            case 6:
                return "database";

            case 7:
                return "avg_speed";

            case 8:
                return "path_length";

            case 9:
                return "gps_accuracy";

            default:
                throw null;
        }
    }

    /**
     * Exact, case-sensitive inverse of nameOf, so valueOf(nameOf(7)) is 7.
     */
    public static int valueOf(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("cur_time")) {
            return 1;
        } else if (name.equals("max_speed")) {
            return 2;
        } else if (name.equals("trip_time")) {
            return 3;
        } else if (name.equals("movement_time")) {
            return 4;
        } else if (name.equals("activity_time")) {
            return 5;
        } else if (name.equals("database")) {
            return 6;
        } else if (name.equals("avg_speed")) {
            return 7;
        } else if (name.equals("path_length")) {
            return 8;
        } else if (name.equals("gps_accuracy")) {
            return 9;
        } else {
            throw new IllegalArgumentException("No enum constant air.StrelkaSD.Settings.SettingsClass.Slot.".concat(name));
        }
    }
}

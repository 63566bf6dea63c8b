// Stand-in for Play services' parcel helper: initFlag.
package appset;

public final class ParcelUtil {
    public static final int initFlag = 0;
}

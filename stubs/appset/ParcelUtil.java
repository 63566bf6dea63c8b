// Stand-in for Play services' parcel helper (renamed appset.ParcelUtil): initFlag.
package appset;

public final class ParcelUtil {
    public static final int initFlag = 0;
}

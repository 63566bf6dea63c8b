// Stand-in for Play services' zzc.zza parcel reader.
package location;

public final class ParcelReader {
    public static Object readParcelable(android.os.Parcel parcel, android.os.Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}

// Stand-in for Play services AppSet's AppSetIdRequestParams.
package appsetmodel;

public class AppSetRequest {
    public final String version;
    public final String clientAppPackageName;

    public AppSetRequest(String version, String clientAppPackageName) {
        this.version = version;
        this.clientAppPackageName = clientAppPackageName;
    }

    /**
     * This writes plain strings, whereas the SafeParcelable class writes an object header and
     * field headers around them.
     */
    public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeString(version);
        out.writeString(clientAppPackageName);
    }
}

// Stand-in for Play services base's GoogleApiAvailabilityLight-facing client: getMinApkVersion.
package api;

public interface ApiClient {
    int getMinApkVersion();
}

// Stand-in for Play services base's GoogleApiAvailabilityLight-facing client (renamed api.ApiClient): getMinApkVersion.
package api;

public interface ApiClient {
    int getMinApkVersion();
}

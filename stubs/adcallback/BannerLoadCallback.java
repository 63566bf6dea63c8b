// Stand-in for Google Mobile Ads' banner load callback.
package adcallback;

public interface BannerLoadCallback {
}

// Stand-in for Google Mobile Ads' banner load callback (renamed adcallback.BannerLoadCallback).
package adcallback;

public interface BannerLoadCallback {
}

// Stand-in for Google Mobile Ads' banner ad loader (renamed adview.BannerLoader).
package adview;

public class BannerLoader {
}

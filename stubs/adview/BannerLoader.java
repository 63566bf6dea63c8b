// Stand-in for Google Mobile Ads' banner ad loader.
package adview;

public class BannerLoader {
}

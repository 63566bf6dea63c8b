// Stand-in for Google Mobile Ads' background banner load: nothing to load here.
package adtasks;

public class BannerLoadTask implements Runnable {
    public final android.content.Context context;
    public final adsapi.AdRequestData request;
    public final adcallback.BannerLoadCallback callback;

    public BannerLoadTask(android.content.Context context, adsapi.AdRequestData request, adcallback.BannerLoadCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}

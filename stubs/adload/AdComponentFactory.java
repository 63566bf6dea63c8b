// Stand-in for Google Mobile Ads' ad component factory: createComponent(...).bannerProvider.get().
package adload;

public class AdComponentFactory {
    public android.content.Context context;

    public Component createComponent(android.content.Context context, Object a, String format, Object b, Object c) {
        return new Component();
    }

    public static class Component {
        public final java.util.function.Supplier<Object> bannerProvider = adview.BannerLoader::new;
    }
}

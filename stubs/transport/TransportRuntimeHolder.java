// Stand-in for Google datatransport's TransportRuntime: its uploader, which sends nothing (crash reports are dropped).
package transport;

public class TransportRuntimeHolder {
    private static final TransportRuntimeHolder INSTANCE = new TransportRuntimeHolder();

    public final Uploader uploader = new Uploader();

    /** datatransport's Uploader. */
    public static class Uploader {
        public void upload(DeliveryContext context, int attempt) {
        }
    }

    public static TransportRuntimeHolder getInstance() {
        return INSTANCE;
    }
}

// Stand-in for Google Mobile Ads' ads-overlay state: the overlay id, data and open flag; events are accepted and dropped.
package overlay;

import java.util.Map;

public class OverlayEventTracker {
    public String overlayId;
    public Object overlayData;
    public boolean overlayOpen;

    public void sendEvent(String name, Map params) {
    }
}

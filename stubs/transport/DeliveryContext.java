// Stand-in for Google datatransport's TransportContext: withPriority gives a copy at that priority.
package transport;

import priority.DeliveryPriority;

public class DeliveryContext {
    public final DeliveryPriority priority;

    public DeliveryContext(DeliveryPriority priority) {
        this.priority = priority;
    }

    public DeliveryContext withPriority(DeliveryPriority priority) {
        return new DeliveryContext(priority);
    }
}

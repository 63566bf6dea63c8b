// Stand-in for Google datatransport's TransportImpl internals: its context.
package transport;

import priority.DeliveryPriority;

public class TransportHandle {
    public DeliveryContext context = new DeliveryContext(DeliveryPriority.DEFAULT);
}

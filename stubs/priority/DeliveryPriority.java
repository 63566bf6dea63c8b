// Stand-in for Google datatransport's Priority.
package priority;

public enum DeliveryPriority {
    DEFAULT, VERY_LOW, HIGHEST
}

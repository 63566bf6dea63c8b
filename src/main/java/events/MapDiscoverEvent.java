package events;

/**
 * Marker event: the map entered or left discover mode; MainActivity redraws its screen.
 */
public class MapDiscoverEvent {
}

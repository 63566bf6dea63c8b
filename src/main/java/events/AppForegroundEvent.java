package events;

/**
 * Posted by MainApplication when the first activity of the app starts.
 */
public class AppForegroundEvent {
}

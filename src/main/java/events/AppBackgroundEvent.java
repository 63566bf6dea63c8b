package events;

/**
 * Posted by MainApplication when the last started activity of the app stops (not on rotation).
 */
public class AppBackgroundEvent {
}

// Stand-in for Firebase's AnalyticsConnector.
package connector;

public interface EventConnector {
}

// Stand-in for Firebase's AnalyticsConnector (renamed connector.EventConnector).
package connector;

public interface EventConnector {
}

// Stand-in for Firebase's AnalyticsConnectorImpl: sdk.delegate.
package connector;

public class EventConnectorImpl implements EventConnector {
    public final Sdk sdk = new Sdk();

    public static class Sdk {
        public Object delegate;
    }
}

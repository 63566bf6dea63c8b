// Stand-in for Crashlytics' ReportQueue internals: the transport it sends through.
package reports;

public class ReportQueue {
    public transport.TransportHandle transport;
}

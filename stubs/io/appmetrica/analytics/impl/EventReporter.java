// Stand-in for AppMetrica's event reporter: events are dropped.
package io.appmetrica.analytics.impl;

public class EventReporter {
    public static void report(EventReporter reporter, ReportEvent event) {
    }
}

// Stand-in for an AppMetrica report event.
package io.appmetrica.analytics.impl;

public class ReportEvent {
}

// Stand-in for AppMetrica's plugin error forwarder: errors are dropped.
package io.appmetrica.analytics.impl;

import io.appmetrica.analytics.plugins.PluginErrorDetails;

public class PluginErrorForwarder {
    public static void forward(PluginErrorForwarder forwarder, PluginErrorDetails details) {
    }
}

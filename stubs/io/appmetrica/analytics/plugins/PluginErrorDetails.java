// Stand-in for AppMetrica's PluginErrorDetails (the AppMetrica SDK is not served here).
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}

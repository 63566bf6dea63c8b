// Stand-in for AppMetrica's AppMetricaConfig (io.appmetrica.analytics:analytics, not available here): the builder
// keeps the values it is given; the stand-in AppMetrica ignores them.
package io.appmetrica.analytics;

public final class AppMetricaConfig {
    public final String apiKey;
    public final boolean crashReporting;
    public final boolean nativeCrashReporting;

    private AppMetricaConfig(Builder builder) {
        this.apiKey = builder.apiKey;
        this.crashReporting = builder.crashReporting;
        this.nativeCrashReporting = builder.nativeCrashReporting;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private boolean crashReporting = true;
        private boolean nativeCrashReporting = true;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withCrashReporting(boolean enabled) {
            this.crashReporting = enabled;
            return this;
        }

        public Builder withNativeCrashReporting(boolean enabled) {
            this.nativeCrashReporting = enabled;
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}

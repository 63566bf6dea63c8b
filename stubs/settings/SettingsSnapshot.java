// Stand-in for Firebase Sessions' SessionConfigs snapshot (renamed settings.SettingsSnapshot).
package settings;

public final class SettingsSnapshot {
}

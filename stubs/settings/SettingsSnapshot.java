// Stand-in for Firebase Sessions' SessionConfigs snapshot.
package settings;

public final class SettingsSnapshot {
}

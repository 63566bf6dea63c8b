// Stand-in for Firebase Sessions' SettingsCache repository: current = the last settings snapshot.
package settings;

import java.util.concurrent.atomic.AtomicReference;

public final class SettingsRepository {
    public final AtomicReference<SettingsSnapshot> current = new AtomicReference<>();
}

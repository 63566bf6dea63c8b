/*
 * The Android Auto host binds to this service. createHostValidator decides which hosts may
 * connect, and onCreateSession gives each connection its own CarAutoSession.
 */
package air.StrelkaSD.CarAuto;

import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

/**
 * Точка входа Android Auto: хост подключается к этому сервису и получает сессию CarAutoSession.
 */
public final class CarAutoService extends CarAppService {

    /** Debug builds accept any host; release builds only the hosts in the car library's allow list. **/
    @NonNull
    @Override
    public HostValidator createHostValidator() {
        // FLAG_DEBUGGABLE is set in debug builds, so this check picks the open validator there.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
        }
        return new HostValidator.Builder(getApplicationContext())
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build();
    }

    @NonNull
    @Override
    public Session onCreateSession() {
        // A new session is made on each call; no session object is shared between connections.
        return new CarAutoSession();
    }
}

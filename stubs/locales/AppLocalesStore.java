// Stand-in for appcompat's AppCompatDelegate per-app-locale statics (appcompat 1.6+ internals: sSerialExecutorForLocalesStorage, sActivityDelegates, sRequestedAppLocales, sIsFrameworkSyncChecked), which appcompat 1.3.1 on this class path lacks.
package locales;

import androidx.core.os.LocaleListCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AppLocalesStore {
    /** The serial executor locale storage runs on. **/
    public static final SerialExecutor serialExecutor = new SerialExecutor();
    /** Live delegates; nothing registers one here. **/
    public static final ArrayList<WeakReference<AppLocalesStore>> activeInstances = new ArrayList<>();
    /** Locales the app asked for; none here. **/
    public static LocaleListCompat requestedLocales = null;
    /** Whether the stored locales were synced with the system once. **/
    public static boolean localesSynced = false;
}

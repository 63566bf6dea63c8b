/*
 * A Runnable whose run method performs one action chosen by the actionId fixed at construction.
 * Ids 0 and 1 show a long toast with an error string, and id 2 restores the app locale from
 * LocaleStorage when the system holds none, then sets AppLocalesStore.localesSynced. Id 3 hands a
 * new StartupTask with id 4 to a one-thread executor, and any other id, 4 included, writes the
 * profile through ProfileInstaller, so ids 3 and 4 together move that write off the thread running
 * id 3. Id 2 reads the shared static AppLocalesStore.activeInstances and uses a component's
 * enabled state as a persistent done marker.
 */
package app.camera;

import air.StrelkaHUDFREE.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.app.LocaleManager;
import android.os.LocaleList;
import android.widget.Toast;

import androidx.core.os.LocaleListCompat;
import androidx.profileinstaller.ProfileInstaller;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import locales.AppLocalesStore;
import locales.ContextHolder;

import storage.LocaleStorage;

public final class StartupTask implements Runnable {
    public final int actionId;
    public final Context context;

    public StartupTask(Context context, int actionId) {
        this.actionId = actionId;
        this.context = context;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;

        Context context = this.context;
        switch (actionId) {
            case 0:
                Toast.makeText(context, context.getResources().getString(R.string.menu_toast_browser_not_found), Toast.LENGTH_LONG).show();
                return;
            case 1:
                Toast.makeText(context, context.getResources().getString(R.string.profile_sign_in_error_message), Toast.LENGTH_LONG).show();
                return;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The component is named by a class name string, which must match a component
                    // declared for this package, or the package manager cannot report its state.
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();
                    // Once the component is enabled below, later runs skip this whole block, so the
                    // restore happens at most once.
                    if (packageManager.getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        LocaleListCompat currentLocales = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Entries whose weak reference has been cleared, and stores without a
                            // context, are skipped.
                            for (WeakReference weakReference : AppLocalesStore.activeInstances) {
                                AppLocalesStore appLocalesStore = (AppLocalesStore) weakReference.get();
                                if (appLocalesStore == null) {
                                    continue;
                                }
                                ContextHolder contextHolder = (ContextHolder) appLocalesStore;
                                Context delegateContext = contextHolder.context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                Object localeManager = delegateContext.getSystemService(Context.LOCALE_SERVICE);
                                if (localeManager != null) {
                                    LocaleList applicationLocales = ((LocaleManager) localeManager).getApplicationLocales();
                                    currentLocales = LocaleListCompat.wrap(applicationLocales);
                                }
                                // Only the first instance with a context is consulted
                                break;
                            }
                            // If no store yields a locale manager, the empty list makes the
                            // restore below run.
                            if (currentLocales == null) {
                                currentLocales = LocaleListCompat.getEmptyLocaleList();
                            }
                        } else {
                            LocaleListCompat appLocales = AppLocalesStore.requestedLocales;
                            if (appLocales == null) {
                                appLocales = LocaleListCompat.getEmptyLocaleList();
                            }
                            currentLocales = appLocales;
                        }
                        // The stored tags are applied only when the system holds no per-app
                        // locale, so a locale that is already set is never overwritten.
                        // forLanguageTags parses the stored string as comma-separated language
                        // tags.
                        if (currentLocales.isEmpty()) {
                            String localeTag = LocaleStorage.readLocales(context);
                            Object localeManager = context.getSystemService(Context.LOCALE_SERVICE);
                            if (localeManager != null) {
                                LocaleList localeList = LocaleList.forLanguageTags(localeTag);
                                ((LocaleManager) localeManager).setApplicationLocales(localeList);
                            }
                        }
                        // DONT_KILL_APP: enabling the component does not kill the process. Enabling
                        // happens after the restore, which marks it as done.
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every run of action 2, including below API 33 and when the component was
                // already enabled.
                AppLocalesStore.localesSynced = true;
                return;
            case 3:
                // Zero core threads, at most one thread and an unbounded queue mean a single
                // worker runs the queued tasks in order, and with a zero keep-alive it ends once
                // the queue is empty.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                // Id 4 has no case of its own and falls to the default branch, so the worker
                // thread writes the profile.
                threadPoolExecutor.execute(new StartupTask(context, 4));
                return;
            default:
                // Reached by any id outside 0 to 3, including the 4 queued by action 3.
                ProfileInstaller.writeProfile(context);
                return;
        }
    }
}

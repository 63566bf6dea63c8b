// Stand-in for appcompat's AppLocalesStorageHelper.readLocales (appcompat 1.6+ internal): the app's stored locale tags; appcompat 1.3.1 never stores any, so there are none.
package storage;

import android.content.Context;

public final class LocaleStorage {
    public static String readLocales(Context context) {
        return "";
    }
}

/*
 * Lookup tables for the navigator apps. NAVIGATOR_IDS gives the picker order, PACKAGE_NAMES maps
 * an id to the package to launch, and icons maps an id to a drawable name. Both maps are filled
 * once, in the static block, when the class loads.
 */
package air.StrelkaSD.Settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Навигаторы, которые приложение умеет запускать.
 * Id навигатора хранится в настройке navigatorLaunch; он же имя строкового ресурса с названием навигатора.
 * NAVIGATOR_IDS[0] ("NAVIGATOR_NONE") значит "ничего не запускать".
 * Other names callers use for the same tables: IDS, launchOptions, navigatorNames = NAVIGATOR_IDS; PACKAGES = PACKAGE_NAMES.
 */
public final class NavigatorIconMap {

    /** Id навигаторов в порядке списка выбора **/
    public static final String[] NAVIGATOR_IDS = {
            "NAVIGATOR_NONE",
            "NAVIGATOR_YANDEX",
            "NAVIGATOR_YANDEX_MAPS",
            "NAVIGATOR_GOOGLE_MAPS",
            "NAVIGATOR_WAZE",
            "NAVIGATOR_2GIS",
            "NAVIGATOR_NAVITEL"
    };

    /** Id навигатора -> пакет приложения **/
    public static final Map<String, String> PACKAGE_NAMES = new LinkedHashMap<>();

    /** Id навигатора -> имя drawable-иконки **/
    public static final Map<String, String> icons = new LinkedHashMap<>();

    static {
        // NAVIGATOR_NONE gets no package, so PACKAGE_NAMES.get returns null for it; LinkedHashMap
        // keeps these entries in the same order as NAVIGATOR_IDS.
        PACKAGE_NAMES.put("NAVIGATOR_YANDEX", "ru.yandex.yandexnavi");
        PACKAGE_NAMES.put("NAVIGATOR_YANDEX_MAPS", "ru.yandex.yandexmaps");
        PACKAGE_NAMES.put("NAVIGATOR_GOOGLE_MAPS", "com.google.android.apps.maps");
        PACKAGE_NAMES.put("NAVIGATOR_WAZE", "com.waze");
        PACKAGE_NAMES.put("NAVIGATOR_2GIS", "ru.dublgis.dgismobile");
        PACKAGE_NAMES.put("NAVIGATOR_NAVITEL", "com.navitel");

        // Unlike PACKAGE_NAMES, icons has an entry for NAVIGATOR_NONE, so every id in
        // NAVIGATOR_IDS has an icon name.
        icons.put("NAVIGATOR_NONE", "navigator_none");
        icons.put("NAVIGATOR_YANDEX", "navigator_yandex");
        icons.put("NAVIGATOR_YANDEX_MAPS", "navigator_yandex_maps");
        icons.put("NAVIGATOR_GOOGLE_MAPS", "navigator_google_maps");
        icons.put("NAVIGATOR_WAZE", "navigator_waze");
        icons.put("NAVIGATOR_2GIS", "navigator_2gis");
        icons.put("NAVIGATOR_NAVITEL", "navigator_navitel");
    }
}

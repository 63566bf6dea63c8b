/*
 * Holds every user setting of the app in one shared instance, mirrored to the private
 * SharedPreferences file "app_settings". loadSettings reads all keys into the public fields and
 * sets loaded, and saveSettings writes every field back in one apply. Most getters load lazily on
 * first use. Account values (token, rating, PRO flags, in-app purchase token) are stored beside a
 * hash of value, salt and appId, and are returned only while that hash still matches. On its first
 * load, getInstance also re-signs values hashed with the legacy salt and moves old per-camera
 * alert flags into notificationModes.
 */
package air.StrelkaSD.Settings;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import files.RadarChecks;

import app.camera.CameraTypes;

import bluetooth.BluetoothDevice2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Meant to be used through the static instance; the public constructor builds a separate object
 * that shares only the same preference file with it.
 */
public final class

AppSettings
{
    /**
     * Created during class initialisation, when MainApplication.appContext may still be null,
     * which is why the constructor accepts a null context and preference loading waits for
     * getInstance or the getters.
     */
    public
    static
    final
    AppSettings instance = new AppSettings();

    /**
     * Seeds notificationModes with overspeed for the first 38 ids of CameraTypes.typeIds, in that
     * order. It also reads the Bluetooth device list from devices.json; a missing context, a
     * missing file or unparsable JSON each leave an empty list. Preferences are not read here.
     */
    public AppSettings()
    {
        int[] typeIds = CameraTypes.typeIds;
        // The bound is fixed at 38, so typeIds must hold at least 38 entries; the keys added here
        // are the only types that setNotificationMode and loadSettings will ever touch.
        for(int i = 0; i < 38; i++){
            notificationModes.put(typeIds[i], AlertMode.overspeed);
        }

        // Список устройств из devices.json
        DeviceStorage devices = new DeviceStorage();
        devices.devices = new ArrayList<>();
        Context context = MainApplication.appContext;
        if (context == null) {
            devices.devices = new ArrayList<>();
        } else {
            // getFilesDir is the app's private files directory, so the list is only ever read from
            // there.
            File file = new File(context.getFilesDir(), "devices.json");
            if (file.exists()) {
                String json = RadarChecks.readFile(file);
                Gson serializer = new Gson();
                try {
                    // Gson returns null for empty input, so the size call below throws, and the
                    // catch turns that into an empty list exactly as it does for malformed JSON.
                    devices.devices = (ArrayList) serializer.fromJson(json, new TypeToken<ArrayList<BluetoothDevice2>>(){}.getType());
                    // Пустой результат считается повреждённым файлом
                    devices.devices.size();
                } catch (Exception e) {
                    Log.e("HUD_Speed", "... local devices.json is corrupted... " + e.getMessage());
                    devices.devices = new ArrayList<>();
                }
            } else {
                devices.devices = new ArrayList<>();
            }
        }
        // deviceList is final, so this is the only assignment of the storage object; later changes
        // must go through devices.devices.
        deviceList = devices;
    }

    /**
     * Returns the shared instance, loading it on the first call that finds a context. The
     * re-signing and migration block runs only when this call does the loading. If any getter has
     * already called loadSettings, loaded is true and the block is skipped for the rest of the
     * process.
     */
    public static
    AppSettings getInstance()
    {
        // Without an application context the instance comes back unloaded, and its fields keep the
        // defaults declared at the end of the class.
        if(!instance.loaded && MainApplication.appContext != null) {
            instance.loadSettings();

            if (instance.loaded) {

                // Хэш пользовательского токена
                if(!instance.userTokenHash.equals(""))
                    if (instance.userTokenHash.equals(RadarChecks.hash(instance.userToken + RadarChecks.legacySalt() + instance.getAppId()))) {
                        // Reached only when the stored hash was built with legacySalt.
                        // setUserToken rehashes the same token with the current salt and saves,
                        // after which getUserToken accepts it. A hash that matches neither salt is
                        // left alone.
                        instance.setUserToken(instance.userToken);
                    }

                // Хэш рейтинга пользователя
                if(!instance.userRatingHash.equals(""))
                    if (instance.userRatingHash.equals(RadarChecks.hash(instance.userRating + RadarChecks.legacySalt() + instance.getAppId()))) {
                        // Same legacy-to-current re-signing for the rating; because appId is mixed
                        // into every hash, a changed appId fails this comparison as well.
                        instance.setUserRating(instance.userRating);
                    }

                // Хэш признаков покупки PRO версий
                if(!instance.userAppProFlagsHash.equals(""))
                    if(instance.userAppProFlagsHash.equals(RadarChecks.hash((instance.userHasHudSpeedPro ? "true" : "false") + (instance.userHasGpsAntiradarPro ? "true" : "false") + RadarChecks.legacySalt() + instance.getAppId()))) {
                        // Re-signs the two flags as concatenated text; for example, true and false
                        // give "truefalse" followed by the salt and appId, the same form
                        // hasProAccess checks.
                        instance.setUserProFlags(instance.userHasHudSpeedPro, instance.userHasGpsAntiradarPro);
                    }

                // Хэш токена InApp покупки
                if(!instance.inAppPurchaseHash.equals(""))
                    if(instance.inAppPurchaseHash.equals(RadarChecks.hash(instance.inAppPurchaseToken + RadarChecks.legacySalt() + instance.getAppId()))) {
                        // The purchase token has no setter, so its hash is rebuilt here with the
                        // current salt and saved directly; the token itself stays unchanged.
                        instance.inAppPurchaseHash = RadarChecks.hash(instance.inAppPurchaseToken + RadarChecks.salt() + instance.getAppId());
                        instance.saveSettings();
                    }

                // Переносим устаревшие настройки оповещений
                SharedPreferences sp = MainApplication.appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
                // One editor collects all the old-key resets below and is applied once at the end,
                // while setNotificationMode saves each new mode through its own editor.
                SharedPreferences.Editor editor = sp.edit();
                // These old keys default to true. A stored false switches both related camera
                // types to never, and true is written back so the next load finds nothing to
                // migrate.
                boolean alertAlways = sp.getBoolean("alertFakeCams", true);
                if (!alertAlways)
                {
                    // setNotificationMode ignores ids that are not keys of notificationModes, so
                    // these calls only take effect for ids the constructor seeded.
                    instance.setNotificationMode(15, AlertMode.never);
                    instance.setNotificationMode(16, AlertMode.never);
                    editor.putBoolean("alertFakeCams", true);
                }
                alertAlways = sp.getBoolean("alertTruckCams", true);
                if (!alertAlways)
                {
                    instance.setNotificationMode(17, AlertMode.never);
                    instance.setNotificationMode(171, AlertMode.never);
                    editor.putBoolean("alertTruckCams", true);
                }
                // The alertAlways_Type_ keys default to false. A stored true moves that one type
                // to always and writes false back, so the migration does not repeat.
                alertAlways = sp.getBoolean("alertAlways_Type_11", false);
                if(alertAlways)
                {
                    instance.setNotificationMode(11, AlertMode.always);
                    editor.putBoolean("alertAlways_Type_11", false);
                }
                alertAlways = sp.getBoolean("alertAlways_Type_12", false);
                if(alertAlways)
                {
                    instance.setNotificationMode(12, AlertMode.always);
                    editor.putBoolean("alertAlways_Type_12", false);
                }
                alertAlways = sp.getBoolean("alertAlways_Type_13", false);
                if(alertAlways)
                {
                    instance.setNotificationMode(13, AlertMode.always);
                    editor.putBoolean("alertAlways_Type_13", false);
                }
                alertAlways = sp.getBoolean("alertAlways_Type_3", false);
                if(alertAlways)
                {
                    instance.setNotificationMode(3, AlertMode.always);
                    editor.putBoolean("alertAlways_Type_3", false);
                }
                alertAlways = sp.getBoolean("alertAlways_Type_103", false);
                if(alertAlways)
                {
                    instance.setNotificationMode(103, AlertMode.always);
                    editor.putBoolean("alertAlways_Type_103", false);
                }
                alertAlways = sp.getBoolean("alertAlways_Type_107", false);
                if(alertAlways)
                {
                    instance.setNotificationMode(107, AlertMode.always);
                    editor.putBoolean("alertAlways_Type_107", false);
                }
                // Persists the key resets asynchronously; when no old key was set, the editor
                // holds no changes.
                editor.apply();
            }
        }
        return instance;
    }

    /**
     * Every signature in this class mixes appId in, so each signed getter calls this. loadSettings
     * creates and saves an appId when none is stored.
     */
    public final String getAppId()
    {
        if(!loaded) loadSettings();
        return appId;
    }

    /**
     * Returns the stored token only if userTokenHash equals hash(token + current salt + appId).
     * Any mismatch, including a hash still built with legacySalt, yields an empty string.
     */
    public final String getUserToken()
    {
        if(!loaded) loadSettings();
        if(!loaded) loadSettings();
        if(userTokenHash.equals(RadarChecks.hash(userToken + RadarChecks.salt() + getAppId())))
            return userToken;
        else
            return "";
    }

    /**
     * Same check for the rating. A mismatch yields 0, which hasProAccess treats as below its
     * threshold of 25.
     */
    public final int getUserRating()
    {
        if(!loaded) loadSettings();
        if(!loaded) loadSettings();
        if(userRatingHash.equals(RadarChecks.hash(userRating + RadarChecks.salt() + getAppId())))
            return userRating;
        else
            return 0;
    }

    /**
     * Only replaces modes for ids already present, so unknown types are dropped silently and never
     * persisted. Every accepted change saves the whole settings set.
     */
    public final void setNotificationMode(int type, AlertMode alertMode)
    {
        if(notificationModes.containsKey(type)) {
            notificationModes.put(type, alertMode);
            saveSettings();
        }
    }

    /**
     * Only 1, 2 and 3 are accepted; any other byte leaves both the field and storage unchanged.
     */
    public final void setVehicleMode(byte mode)
    {
        if(mode == 1 || mode == 2 || mode == 3) {
            vehicleMode = mode;
            saveSettings();
        }
    }

    /**
     * Without PRO access this reports 1 whatever is stored, and the stored choice comes back once
     * access returns.
     */
    public final byte getVehicleMode()
    {
        if(!loaded) loadSettings();
        if(!hasProAccess()) return 1;
        return vehicleMode;
    }

    /**
     * Copies the keys in LinkedHashMap insertion order, which is the CameraTypes.typeIds order
     * from the constructor. put on an existing key keeps its position, so reloading never reorders
     * them.
     */
    public final int[] getNotificationTypes()
    {
        int[] types = new int[notificationModes.size()];
        int i = 0;
        for(Integer type : notificationModes.keySet()) {
            types[i]= type;
            i++;
        }
        return types;
    }

    /**
     * The global alertAlways switch overrides every per-type mode. Otherwise an id with no entry
     * falls back to overspeed. For example, with alertAlways true, type 11 stored as never still
     * gives always; with it false, an unseeded id gives overspeed.
     */
    public final AlertMode getNotificationMode(int type)
    {
        if(!loaded) loadSettings();

        if(getAlertAlways()) return AlertMode.always;

        if(notificationModes.get(type) == null) return AlertMode.overspeed;

        return notificationModes.get(type);
    }

    public final Boolean getGpsUseNetworkProvider() {
        if(!loaded) loadSettings();
        return gpsUseNetworkProvider;
    }

    /**
     * developerMode is checked before loading, so on an unloaded instance it is still false and
     * the GPS provider is reported on. The stored choice only counts in developer mode.
     */
    public final Boolean getGpsUseGpsProvider() {
        if(!developerMode) return true;
        if(!loaded) loadSettings();
        return gpsUseGpsProvider;
    }

    public final void setOnBoardingCompleted(Boolean completed)
    {
        onBoardingCompleted = completed;
        saveSettings();
    }

    /**
     * Without PRO access, and for any manufacturer not listed, the instruction is always shown;
     * for the listed ones the stored deviceSpecificInstruction decides.
     */
    public final Boolean shouldShowDeviceInstruction() {
        if(!loaded) loadSettings();

        if(!hasProAccess()) return true;

        // Locale.ROOT keeps the lower-casing independent of the device language, so the match
        // against the lower-case names below does not vary by locale.
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
            case "meizu":
            case "huawei":
            case "zte":
                return deviceSpecificInstruction;
        }
        return true;
    }

    /**
     * Stores any value without a range check; getAutoTurnOffTimeout reports 0 instead of it while
     * PRO access is missing.
     */
    public final void setAutoTurnOffTimeout(int timeout)
    {
        autoTurnOffTimeout = timeout;
        saveSettings();
    }

    public final int getAutoTurnOffTimeout()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return 0;
        else
            return autoTurnOffTimeout;
    }

    public final Boolean getNavigatorSplitMode()
    {
        if(!loaded) loadSettings();
        return navigatorSplitMode;
    }

    public final Boolean getAlertGpsStatus()
    {
        if(!loaded) loadSettings();
        return alertGpsStatus;
    }

    public final boolean isOnlyCriticalBumps()
    {
        if(!loaded) loadSettings();
        return onlyCriticalBumps;
    }

    /**
     * NAVIGATOR_NONE is both the answer without PRO access and the loaded default, so callers see
     * the same value whether the feature is locked or unset.
     */
    public final String getNavigatorLaunch()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return "NAVIGATOR_NONE";
        else
            return navigatorLaunch;
    }

    public final boolean getAlertAverageSpeed()
    {
        if(!loaded) loadSettings();
        return alertAverageSpeed;
    }

    public final boolean getAlertNearestTruckCam()
    {
        if(!loaded) loadSettings();
        return alertNearestTruckCam;
    }

    public final String getDataBaseCountry()
    {
        if(!loaded) loadSettings();
        return dataBaseCountry;
    }

    /**
     * Forced to false without PRO access; the stored flag is kept and applies again once access
     * returns.
     */
    public final Boolean getShowPopup()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return false;
        else
            return showPopup;
    }

    public final boolean getShowCarAutoNotifications()
    {
        if(!loaded) loadSettings();

        return showCarAutoNotifications;
    }

    /**
     * Unlike showPopup, the button is forced on when PRO access is missing.
     */
    public final boolean getShowPopupButton() {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return true;
        else
            return showPopupButton;
    }

    /**
     * Indexes 0 to 3 map to the first through fourth slots; any other index returns 0.
     */
    public final int getOnboardSlot(int index) {
        if (!loaded) loadSettings();

        switch (index)
        {
            case 3: return onboardFourthSlot;
            case 2: return onboardThirdSlot;
            case 1: return onboardSecondSlot;
            case 0: return onboardFirstSlot;
        }

        return 0;
    }

    /**
     * Forced to true without PRO access, so without PRO the database always updates automatically.
     */
    public final Boolean getDatabaseAutoUpdate()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return true;
        else
            return databaseAutoUpdate;
    }

    /**
     * Ambush auto-update and the heat alert below are both forced off without PRO access, even
     * though both load with a default of true.
     */
    public final Boolean getAmbushesAutoUpdate()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return false;
        else
            return ambushesAutoUpdate;
    }

    public final boolean getAmbushesHeatAlert()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return false;
        else
            return ambushesHeatAlert;
    }

    public final boolean getShowBumpsBeta()
    {
        if(!loaded) loadSettings();
        return showBumpsBeta;
    }

    public final boolean getShowBumpsLarge()
    {
        if(!loaded) loadSettings();
        return showBumpsLarge;
    }

    /**
     * This and the three auto-start switches after it are all forced off without PRO access.
     */
    public final Boolean getAutoStartHomeScreen()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return false;
        else
            return autoStartHomeScreen;
    }

    public final Boolean getAutoStart()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return false;
        else
            return autoStart;
    }

    public final Boolean getAutoStartBluetooth()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return false;
        else
            return autoStartBluetooth;
    }

    public final Boolean getAutoBackgroundStart()
    {
        if(!loaded) loadSettings();

        if(!hasProAccess())
            return false;
        else
            return autoBackgroundStart;
    }


    public final Boolean getUseBetaServer()
    {
        if(!loaded) loadSettings();

        return useBetaServer;
    }

    // Server address for the API, database, ambush and tile requests (see requests.RequestHeaders)
    public final String getServerAddress()
    {
        if(!loaded) loadSettings();

        return serverAddress;
    }

    public final void setServerAddress(String address)
    {
        serverAddress = address;
        saveSettings();
    }

    // Token of the road-surface API; RadarController asks for the roads API state while it is
    // empty or expired
    public final String getRoadsToken()
    {
        if(!loaded) loadSettings();
        return roadsToken;
    }

    /**
     * Compares wall-clock milliseconds with the stored expiry; with the default expiry of 0, the
     * token always counts as expired.
     */
    public final boolean isRoadsTokenExpired()
    {
        if(!loaded) loadSettings();
        return System.currentTimeMillis() > roadsTokenExpire;
    }

    // Silences the double beep of always_with_beeper cameras
    public final boolean isBeeperDisabled()
    {
        if(!loaded) loadSettings();
        return beeperDisabled;
    }

    // A database update put off until the reward screen; MainActivity clears it
    public final String getPendingUpdate()
    {
        if(!loaded) loadSettings();
        return pendingUpdate;
    }

    /**
     * loadSettings uses a default of 1f; the field's declared 0.0f is only seen before loading.
     */
    public final float getRelativeVolume()
    {
        if(!loaded) loadSettings();

        return this.relativeVolume;
    }

    /**
     * Returns the byte field widened to int. loadSettings narrows the stored int to byte, so
     * values outside -128 to 127 wrap.
     */
    public final int getSoundChannel()
    {
        if(!loaded) loadSettings();

        return this.soundChannel;
    }

    public final boolean getRequestAudioFocus()
    {
        if(!loaded) loadSettings();

        return this.requestAudioFocus;
    }

    public final Boolean isHudModeMaxBrightness() {
        if(!loaded) loadSettings();
        return hudModeMaxBrightness;
    }

    /**
     * setDataBaseCountry sets this together with the country; when nothing is stored, loading
     * gives 10.
     */
    public final int getAlertSpeedingThreshold()
    {
        if(!loaded) loadSettings();
        return alertSpeedingThreshold;
    }
    public final Boolean getGpsShowInfoAlways()
    {
        if(!loaded) loadSettings();
        return gpsShowInfoAlways;
    }
    /**
     * Both community filters are off without PRO access, even though onlyHighRank loads as true.
     */
    public final Boolean getOnlyHighRank()
    {
        if(!loaded) loadSettings();
        if(!hasProAccess()) return false;
        return onlyHighRank;
    }
    public final Boolean getOnlyNonNewbie()
    {
        if(!loaded) loadSettings();
        if(!hasProAccess()) return false;
        return onlyNonNewbie;
    }
    public final Boolean getSpeakOut()
    {
        if(!loaded) loadSettings();
        return speakOut;
    }
    public final Boolean getSpeakDistance()
    {
        if(!loaded) loadSettings();
        return speakDistance;
    }
    public final void setAlertDistance(int alertDistance)
    {
        this.alertDistance = alertDistance;
        saveSettings();
    }

    public final int getAlertDistance()
    {
        if(!loaded) loadSettings();
        return alertDistance;
    }
    /**
     * While this is true, getNotificationMode ignores every per-type mode and answers always.
     */
    public final void setAlertAlways(Boolean alertAlways)
    {
        this.alertAlways = alertAlways;
        saveSettings();
    }
    public final Boolean getAlertAlways()
    {
        if(!loaded) loadSettings();
        return alertAlways;
    }

    /**
     * Accepts only the twelve codes in countryCodes and sets the speeding threshold along with the
     * country: "ru" gives 18; "uz", "tr", "de" and "es" give 5; the rest give 10. Any other code,
     * including upper-case "RU", returns before saving and changes nothing. A null code throws
     * NullPointerException from the string switch.
     */
    public final void setDataBaseCountry(String countryCode) {
        switch(countryCode) {
            case "ru":
                this.alertSpeedingThreshold = 18;
                this.dataBaseCountry = "ru";
                break;
            case "ua":
                this.alertSpeedingThreshold = 10;
                this.dataBaseCountry = "ua";
                break;
            case "by":
                this.alertSpeedingThreshold = 10;
                this.dataBaseCountry = "by";
                break;
            case "kz":
                this.alertSpeedingThreshold = 10;
                this.dataBaseCountry = "kz";
                break;
            case "uz":
                this.alertSpeedingThreshold = 5;
                this.dataBaseCountry = "uz";
                break;
            case "az":
                this.alertSpeedingThreshold = 10;
                this.dataBaseCountry = "az";
                break;
            case "ge":
                this.alertSpeedingThreshold = 10;
                this.dataBaseCountry = "ge";
                break;
            case "tr":
                this.alertSpeedingThreshold = 5;
                this.dataBaseCountry = "tr";
                break;
            case "am":
                this.alertSpeedingThreshold = 10;
                this.dataBaseCountry = "am";
                break;
            case "de":
                this.alertSpeedingThreshold = 5;
                this.dataBaseCountry = "de";
                break;
            case "es":
                this.alertSpeedingThreshold = 5;
                this.dataBaseCountry = "es";
                break;
            case "rs":
                this.alertSpeedingThreshold = 10;
                this.dataBaseCountry = "rs";
                break;
            default:
                return;
        }

        this.saveSettings();
    }

    /**
     * Loads first so that the save below writes stored values rather than defaults. An index
     * outside 0 to 3 changes no slot but still saves.
     */
    public final void setOnboardSlot(int index, int type)
    {
        if(!loaded) loadSettings();

        switch (index)
        {
            case 3: onboardFourthSlot = type;
                break;
            case 2: onboardThirdSlot = type;
                break;
            case 1: onboardSecondSlot = type;
                break;
            case 0: onboardFirstSlot = type;
                break;
        }

        saveSettings();
    }

    // Определяем наличие PRO версии
    public final boolean hasProAccess() {
        if (!loaded) loadSettings();
        if (!loaded) loadSettings();
        // Grants access by any of three routes: signed flags with userHasHudSpeedPro set
        // (userHasGpsAntiradarPro alone is not enough), a purchase token whose hash verifies, or a
        // verified rating of at least 25. For example, with no flags and no token, rating 30 gives
        // true and rating 24 gives false.
        if(userAppProFlagsHash.equals(RadarChecks.hash((userHasHudSpeedPro ? "true" : "false") + (userHasGpsAntiradarPro ? "true" : "false") + RadarChecks.salt() + getAppId())) && userHasHudSpeedPro) return true;
        if (!getInAppPurchaseToken().equals("")) return true;
        if (getUserRating() < 25) return false;
        return true;
    }

    public final boolean isDeveloperMode()
    {
        if(!loaded) loadSettings();
        return developerMode;

    }

    // Сброс данных пользователя
    public final void resetUserData()
    {
        // Clears rating, token, name and both pairs of PRO flags, re-signing the empty values;
        // each setter saves separately. The purchase token, userId, userEmail and loginPending
        // keep their values.
        setUserRating(0);
        setUserToken("");
        setUserName("");
        setUserProFlags(false, false);
        setUserHasProInPast(false, false);
    }

    // Сохранение признаков покупки PRO версий
    public final void setUserProFlags(boolean hasHudSpeedPro, boolean hasGpsAntiradarPro)  {
        userHasHudSpeedPro = hasHudSpeedPro;
        userHasGpsAntiradarPro = hasGpsAntiradarPro;
        // The hash covers both flags in a fixed order, so changing either flag without rehashing
        // makes hasProAccess stop honouring them.
        userAppProFlagsHash = RadarChecks.hash((hasHudSpeedPro ? "true" : "false") + (hasGpsAntiradarPro ? "true" : "false") + RadarChecks.salt() + getAppId());
        saveSettings();
    }

    // Имя пользователя
    public final void setUserName(String name)
    {
        userName = name;
        saveSettings();
    }

    // Id и e-mail пользователя из ответа на вход в профиль
    public final void setProfileId(int id)
    {
        userId = id;
        saveSettings();
    }

    public final void setProfileEmail(String email)
    {
        userEmail = email;
        saveSettings();
    }

    // Вход в профиль ожидает завершения
    public final boolean isLoginPending()
    {
        if(!loaded) loadSettings();
        return loginPending;
    }

    public final void setLoginPending(Boolean pending)
    {
        loginPending = pending;
        saveSettings();
    }

    // Надежно сохранение токена пользователя
    public final void setUserToken(String token)
    {
        userToken = token;
        // getUserToken compares against exactly this form, so assigning userToken directly,
        // without this setter, makes it read back as empty.
        userTokenHash = RadarChecks.hash(token + RadarChecks.salt() + getAppId());
        saveSettings();
    }

    // Надежно сохранение рейтинга пользователя
    public final void setUserRating(int rating)
    {
        userRating = rating;
        // The int is joined as decimal text; for example, rating 25 hashes "25" followed by the
        // salt and appId.
        userRatingHash = RadarChecks.hash(rating + RadarChecks.salt() + getAppId());
        saveSettings();
    }

    // Возвращаем проверенный токен покупки
    public final String getInAppPurchaseToken()
    {
        if(!loaded) loadSettings();
        if(!loaded) loadSettings();
        // Returns the token only while its hash verifies with the current salt; hasProAccess
        // treats any non-empty result as PRO access.
        if(inAppPurchaseHash.equals(RadarChecks.hash(inAppPurchaseToken + RadarChecks.salt() + getAppId())))
            return inAppPurchaseToken;
        else
            return "";
    }

    // Отметки о покупке в прошлом
    public final void setUserHasProInPast(boolean hudSpeedProInPast, boolean antiradarProInPast)  {
        // Plain flags with no signature, unlike the current PRO flags.
        userHasAntiradarProInPast = antiradarProInPast;
        userHasHudSpeedProInPast = hudSpeedProInPast;
        saveSettings();
    }

    /**
     * Requires MainApplication.appContext to be non-null. Reads every key with the inline
     * defaults, fills notificationModes for its existing keys, creates an appId if none is stored,
     * and sets loaded last. If anything throws partway, loaded stays false and the next getter
     * tries again.
     */
    public final void loadSettings()
    {
        SharedPreferences sp = MainApplication.appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        backgroundModeAutoStart = sp.getBoolean("backgroundModeAutoStart", false);

        this.menuAutoOpen = sp.getBoolean("menuAutoOpen", true);

        this.speakOut = sp.getBoolean("speakOut", true);
        this.speakDistance = sp.getBoolean("speakDistance", true);

        this.onlyHighRank = sp.getBoolean("onlyHighRank", true);
        this.onlyNonNewbie = sp.getBoolean("onlyNonNewbie", false);

        this.dataBaseCountry = sp.getString("dataBaseCountry", "ru");
        this.databaseAutoUpdate = sp.getBoolean("databaseAutoUpdate", true);

        this.ambushesAutoUpdate = sp.getBoolean("ambushesAutoUpdate", true);
        this.ambushesHeatAlert = sp.getBoolean("ambushesHeatAlert", true);

        this.showBumpsBeta = sp.getBoolean("showBumps_Beta", false);
        this.showBumpsLarge = sp.getBoolean("showBumpsLarge", false);
        this.onlyCriticalBumps = sp.getBoolean("onlyCriticalBumps", false);

        this.drawRays = sp.getBoolean("drawRays", false);
        this.uiModeMap = sp.getBoolean("uiModeMap", false);

        this.showPopup = sp.getBoolean("showPopup", true);
        this.showPopupButton = sp.getBoolean("showPopupButton", true);

        this.showCarAutoNotifications = sp.getBoolean("showCarAutoNotifications", true);

        autoStart = sp.getBoolean("autoStart", false);
        autoStartBluetooth = sp.getBoolean("autoStartBluetooth", false);

        autoBackgroundStart = sp.getBoolean("autoBackgroundStart", false);
        autoStartHomeScreen = sp.getBoolean("autoStartHomeScreen", false);

        this.speedCalibration = sp.getFloat("speedCalibration", 1.05f);

        this.navigatorLaunch = sp.getString("navigatorLaunch", "NAVIGATOR_NONE");
        this.navigatorSplitMode = sp.getBoolean("navigatorSplitMode", false);

        this.autoTurnOffTimeout = sp.getInt("autoTurnOffTimeout", 0);

        this.alertAlways = sp.getBoolean("alertAlways", true);
        this.alertNearestTruckCam = sp.getBoolean("alertNearestTruckCam", false);
        this.alertAverageSpeed = sp.getBoolean("alertAverageSpeed", true);
        this.alertSpeedingThreshold = sp.getInt("alertSpeedingThreshold", 10);
        this.alertDistance = sp.getInt("alertDistance", 0);

        this.developerMode = sp.getBoolean("developerMode", false);
        this.useBetaServer = sp.getBoolean("useBetaServer", false);
        this.serverAddress = sp.getString("serverAddress", "http://localhost:8080");
        this.roadsToken = sp.getString("roadsToken", "");
        this.roadsTokenExpire = sp.getLong("roadsTokenExpire", 0L);
        this.beeperDisabled = sp.getBoolean("beeperDisabled", false);
        this.pendingUpdate = sp.getString("pendingUpdate", "");
        this.pendingUpdateInfo = sp.getString("pendingUpdateInfo", "");
        this.hudModeMaxBrightness = sp.getBoolean("hudModeMaxBrightness", true);

        alertNoCams = sp.getBoolean("alertNoCams", true);
        this.alertGpsStatus = sp.getBoolean("alertGpsStatus", true);
        this.gpsShowInfoAlways = sp.getBoolean("gpsShowInfoAlways", false);
        this.gpsUseNetworkProvider = sp.getBoolean("gpsUseNetworkProvider", true);
        this.gpsUseGpsProvider = sp.getBoolean("gpsUseGpsProvider", true);

        this.relativeVolume = sp.getFloat("relativeVolume", 1f);
        this.requestAudioFocus = sp.getBoolean("requestAudioFocus", false);

        // The stored int is narrowed to byte; setVehicleMode only ever stores 1 to 3.
        this.vehicleMode = (byte) sp.getInt("vehicleMode", 1);
        this.hudColor = (byte) sp.getInt("hudColor", 1);
        this.soundChannel = (byte) sp.getInt("soundChannel", 1);

        // Slots are stored as names and turned back into ints here; saveSettings writes them
        // through SettingSlot.nameOf.
        this.onboardFirstSlot = SettingSlot.valueOf(sp.getString("onboardComputerFirstSlot", "avg_speed"));
        this.onboardSecondSlot = SettingSlot.valueOf(sp.getString("onboardComputerSecondSlot", "path_length"));
        this.onboardThirdSlot = SettingSlot.valueOf(sp.getString("onboardComputerThirdSlot", "database"));
        this.onboardFourthSlot = SettingSlot.valueOf(sp.getString("onboardComputerFourthSlot", "cur_time"));

        this.onBoardingCompleted = sp.getBoolean("onBoardingCompleted", false);
        this.deviceSpecificInstruction = sp.getBoolean("deviceSpecificInstruction", false);

        this.appId = sp.getString("appID", "");

        this.userRating = sp.getInt("userRating", 0);       // Рейтинг
        this.userRatingHash = sp.getString("userRatingHash", ""); // Его сигнатура

        this.userToken = sp.getString("userToken", "");       // Токен
        this.userTokenHash = sp.getString("userTokenHash", ""); // Его сигнатура

        this.userName = sp.getString("userName", "");       // Имя
        this.userId = sp.getInt("userId", 0);
        this.userEmail = sp.getString("userEmail", "");
        this.loginPending = sp.getBoolean("loginPending", false);

        this.userHasGpsAntiradarPro = sp.getBoolean("userHasGpsAntiradarPro", false);
        this.userHasHudSpeedPro = sp.getBoolean("userHasHudSpeedPro", false);

        this.userHasAntiradarProInPast = sp.getBoolean("userHasAntiradarProInPast", false);
        this.userHasHudSpeedProInPast = sp.getBoolean("userHasHudSpeedProInPast", false);

        this.userAppProFlagsHash = sp.getString("userAppProFlagsHash", ""); // Сигнатура флагов

        this.inAppPurchaseToken = sp.getString("inAppPurchaseToken", "");   // Токен покупки
        this.inAppPurchaseHash = sp.getString("inAppPurchaseHash", "");     // Его сигнатура

        // Only ids seeded by the constructor are read. Names are written with mode.name() in
        // saveSettings and read back with valueOf, so a stored name that is not an AlertMode
        // constant makes valueOf throw and stops loading.
        for (int type : notificationModes.keySet()) {
            String alertModeName = sp.getString("NotificationModeForType_"+type, "overspeed");
            notificationModes.put(type, AlertMode.valueOf(alertModeName));
        }

        // The new id is saved immediately, after every field above has been read, so this full
        // save writes loaded values back rather than defaults. Because appId is part of every
        // hash, a new id leaves any earlier signatures unmatched.
        if(appId.equals("")) {
            appId = "aHF-" + UUID.randomUUID().toString() + "-G";
            saveSettings();
        }

        // An empty stored country falls back to "ru" in memory only; it reaches storage on the
        // next save.
        if(dataBaseCountry.equals("")) {
            dataBaseCountry = "ru";
        }

        // Set last, so getters keep calling loadSettings until a full read has completed.
        loaded = true;
    }

    /**
     * Writes every field, loaded or not, in one apply, so a setter called before loadSettings
     * replaces all stored values with the in-memory defaults. Also needs a non-null appContext.
     * Notification modes are written per seeded id, and null values are skipped.
     */
    public final void saveSettings()
    {
        SharedPreferences sp = MainApplication.appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("backgroundModeAutoStart", backgroundModeAutoStart);
        editor.putBoolean("menuAutoOpen", this.menuAutoOpen);

        editor.putBoolean("speakOut", this.speakOut);
        editor.putBoolean("speakDistance", this.speakDistance);

        editor.putBoolean("onlyHighRank", this.onlyHighRank);
        editor.putBoolean("onlyNonNewbie", this.onlyNonNewbie);

        editor.putString("dataBaseCountry", this.dataBaseCountry);
        editor.putBoolean("databaseAutoUpdate", this.databaseAutoUpdate);

        editor.putBoolean("ambushesAutoUpdate", this.ambushesAutoUpdate);
        editor.putBoolean("ambushesHeatAlert", this.ambushesHeatAlert);

        editor.putBoolean("showBumps_Beta", this.showBumpsBeta);
        editor.putBoolean("showBumpsLarge", this.showBumpsLarge);
        editor.putBoolean("onlyCriticalBumps", this.onlyCriticalBumps);

        editor.putBoolean("uiModeMap", this.uiModeMap);

        editor.putBoolean("showPopup", this.showPopup);
        editor.putBoolean("showPopupButton", this.showPopupButton);

        editor.putBoolean("showCarAutoNotifications", this.showCarAutoNotifications);

        editor.putBoolean("autoStart", this.autoStart);
        editor.putBoolean("autoStartBluetooth", this.autoStartBluetooth);
        editor.putBoolean("autoBackgroundStart", this.autoBackgroundStart);
        editor.putBoolean("autoStartHomeScreen", this.autoStartHomeScreen);

        editor.putFloat("speedCalibration", this.speedCalibration);
        editor.putString("navigatorLaunch", this.navigatorLaunch);
        editor.putBoolean("navigatorSplitMode", this.navigatorSplitMode);

        editor.putInt("autoTurnOffTimeout", this.autoTurnOffTimeout);

        editor.putBoolean("alertAlways", this.alertAlways);
        editor.putBoolean("alertNearestTruckCam", this.alertNearestTruckCam);
        editor.putBoolean("alertAverageSpeed", this.alertAverageSpeed);
        editor.putInt("alertSpeedingThreshold", this.alertSpeedingThreshold);
        editor.putInt("alertDistance", this.alertDistance);

        editor.putInt("vehicleMode", this.vehicleMode);
        editor.putInt("hudColor", this.hudColor);

        editor.putString("onboardComputerFirstSlot", SettingSlot.nameOf(onboardFirstSlot));
        editor.putString("onboardComputerSecondSlot", SettingSlot.nameOf(onboardSecondSlot));
        editor.putString("onboardComputerThirdSlot", SettingSlot.nameOf(onboardThirdSlot));
        editor.putString("onboardComputerFourthSlot", SettingSlot.nameOf(onboardFourthSlot));

        editor.putBoolean("alertNoCams", alertNoCams);
        editor.putBoolean("alertGpsStatus", alertGpsStatus);

        editor.putBoolean("gpsShowInfoAlways", this.gpsShowInfoAlways);
        editor.putBoolean("gpsUseNetworkProvider", this.gpsUseNetworkProvider);
        editor.putBoolean("gpsUseGpsProvider", this.gpsUseGpsProvider);

        editor.putFloat("relativeVolume", this.relativeVolume);
        editor.putInt("soundChannel", this.soundChannel);
        editor.putBoolean("requestAudioFocus", this.requestAudioFocus);

        editor.putBoolean("drawRays", this.drawRays);
        editor.putBoolean("developerMode", this.developerMode);
        editor.putBoolean("useBetaServer", this.useBetaServer);
        editor.putString("serverAddress", this.serverAddress);
        editor.putString("roadsToken", this.roadsToken);
        editor.putLong("roadsTokenExpire", this.roadsTokenExpire);
        editor.putBoolean("beeperDisabled", this.beeperDisabled);
        editor.putString("pendingUpdate", this.pendingUpdate);
        editor.putString("pendingUpdateInfo", this.pendingUpdateInfo);
        editor.putBoolean("hudModeMaxBrightness", this.hudModeMaxBrightness);

        editor.putBoolean("onBoardingCompleted", this.onBoardingCompleted);
        editor.putBoolean("deviceSpecificInstruction", this.deviceSpecificInstruction);
        editor.putString("appID", this.appId);

        editor.putString("userRatingHash", this.userRatingHash);
        editor.putInt("userRating", this.userRating);   // Рейтинг

        editor.putString("userToken", this.userToken);
        editor.putString("userTokenHash", this.userTokenHash);   // Токен

        editor.putString("userName", this.userName);        // Имя
        editor.putInt("userId", this.userId);
        editor.putString("userEmail", this.userEmail);
        editor.putBoolean("loginPending", this.loginPending);

        editor.putBoolean("userHasGpsAntiradarPro", this.userHasGpsAntiradarPro);   // Покупка
        editor.putBoolean("userHasHudSpeedPro", this.userHasHudSpeedPro);

        editor.putBoolean("userHasAntiradarProInPast", this.userHasAntiradarProInPast);
        editor.putBoolean("userHasHudSpeedProInPast", this.userHasHudSpeedProInPast);

        editor.putString("userAppProFlagsHash", this.userAppProFlagsHash);

        editor.putString("inAppPurchaseToken", this.inAppPurchaseToken);
        editor.putString("inAppPurchaseHash", this.inAppPurchaseHash);

        for (int type : notificationModes.keySet()) {
            AlertMode mode = notificationModes.get(type);
            if(mode != null) {
                editor.putString("NotificationModeForType_"+type, mode.name());
            }
        }

        editor.apply();
    }

    public Boolean speakOut = true;
    public Boolean speakDistance = true;

    public Boolean onlyHighRank = true;
    public Boolean onlyNonNewbie = false;

    // База камер
    public Boolean databaseAutoUpdate = true;
    public String dataBaseCountry = "ru";
    public Boolean ambushesAutoUpdate = true;
    public Boolean ambushesHeatAlert = true;

    public boolean showBumpsBeta = false;
    public boolean showBumpsLarge = false;
    public boolean onlyCriticalBumps = false;

    public Boolean drawRays = false;
    public Boolean backgroundModeAutoStart = false;

    /**
     * Only 1 to 3 through setVehicleMode; getVehicleMode hides it behind PRO access.
     */
    public byte vehicleMode = 1;

    public Boolean alertAlways = true;
    public int alertSpeedingThreshold = 10;    // Порог обнаружения превышения скорости
    public int alertDistance = 0;
    public Boolean alertAverageSpeed = true;
    public Boolean alertNearestTruckCam = false;

    public Boolean alertNoCams = true;
    public Boolean alertGpsStatus = true;

    // Попап
    public Boolean showPopup = true;
    public boolean showPopupButton = true;

    // Автоматика
    public Boolean autoStart = false;
    public Boolean autoStartBluetooth = false;
    public Boolean autoBackgroundStart = false;
    public Boolean autoStartHomeScreen = false;

    public String navigatorLaunch = "NAVIGATOR_NONE";
    public boolean navigatorSplitMode = false;
    public int autoTurnOffTimeout = 0;

    // Настройки интерфейса
    public boolean uiModeMap = false;
    public byte hudColor = 1;
    public Boolean deviceSpecificInstruction = false;
    public boolean showCarAutoNotifications = true;
    public boolean menuAutoOpen = true;

    // Разработка и настройки
    public boolean developerMode = false;

    public Boolean gpsShowInfoAlways = false;
    public Boolean gpsUseNetworkProvider = true;
    public Boolean gpsUseGpsProvider = true;

    public Boolean useBetaServer = false;
    /**
     * setServerAddress stores it verbatim, with no format check.
     */
    public String serverAddress = "http://localhost:8080";
    public String roadsToken = "";
    public long roadsTokenExpire = 0L;
    public boolean beeperDisabled = false;
    public String pendingUpdate = "";
    public String pendingUpdateInfo = "";
    public Boolean onBoardingCompleted = false;

    public float relativeVolume = 0.0f;
    public byte soundChannel = 1;
    public boolean requestAudioFocus = false;

    public float speedCalibration = 1.05f;

    public boolean hudModeMaxBrightness = true;

    /**
     * Generated once by loadSettings as "aHF-", a random UUID and "-G", and mixed into every
     * signature hash.
     */
    public String appId = "";

    // Флаги покупок версий "PRO"
    public boolean userHasGpsAntiradarPro = false;
    /**
     * Only this flag, together with a matching userAppProFlagsHash, grants access in hasProAccess.
     */
    public boolean userHasHudSpeedPro = false;
    // Флаги ранее покупок версий "PRO"
    public boolean userHasAntiradarProInPast = false;
    public boolean userHasHudSpeedProInPast = false;
    // Хэш флагов покупки версий
    public String userAppProFlagsHash = "";

    // Токен InApp покупок
    public String inAppPurchaseToken = "";
    // Хэш токена InApp покупки
    public String inAppPurchaseHash = "";

    /**
     * Filled once by the constructor from devices.json; loadSettings never rereads it.
     */
    public final DeviceStorage deviceList;

    /**
     * Keys are fixed by the constructor; setNotificationMode and loadSettings only replace values,
     * so the key set and its order stay stable.
     */
    public final LinkedHashMap<Integer, AlertMode> notificationModes = new LinkedHashMap<>();

    // Информационная панель
    public int onboardFirstSlot = 7;
    /**
     * Defaults apply only before loading; loadSettings replaces all four slots from the stored
     * slot names.
     */
    public int onboardSecondSlot = 8;
    public int onboardThirdSlot = 6;
    public int onboardFourthSlot = 1;

    /**
     * The same twelve codes that setDataBaseCountry accepts, listed in a different order.
     */
    public static final String[] countryCodes = {
            "ru",
            "az",
            "am",
            "by",
            "de",
            "ge",
            "es",
            "kz",
            "rs",
            "tr",
            "uz",
            "ua"
    };

    // Рейтинг пользователя
    public String userToken = "";  // Токен
    /**
     * Must equal hash(userToken + salt + appId) for getUserToken to return the token.
     */
    public String userTokenHash = ""; // Его сигнатура
    public String userName = ""; // Имя
    public int userId = 0;
    public String userEmail = "";
    public boolean loginPending = false;

    /**
     * Read through getUserRating, which returns 0 when userRatingHash does not verify.
     */
    public int userRating = 0; // Рейтинг
    public String userRatingHash = ""; // Его сигнатура

    /**
     * A boxed Boolean, unboxed in every !loaded check; only loadSettings sets it, and only to
     * true.
     */
    public Boolean loaded = false;
}

/*
 * Saves the settings screen's plain on/off switches, which need no permission check. The index
 * given at construction picks which AppSettings field a switch writes. When the user touches the
 * switch, the new state goes into that field and saveSettings is called. Any change not made by
 * touch is undone by setting the switch back to the stored value, so a programmatic setChecked
 * never alters what is saved.
 */
package app.ads;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import android.widget.CompoundButton;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Indexes 0 to 14 each name one field; any other index is the popup button switch.
     */
    public final int index;
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case reads the pressed state and the settings object once, then either stores or
        // resets; the cases differ only in the field and getter, apart from the refresh calls in
        // indexes 1 and 7.
        switch (this.index) {
            case 0:
                // isPressed is true only while the user is touching the view, so a change made by
                // code takes the reset branch below.
                boolean isPressed = buttonView.isPressed();
                AppSettings appSettings = this.activity.settings;
                if (isPressed) {
                    // Each touched case assigns the field first and then calls saveSettings, so
                    // the save sees the new value.
                    appSettings.autoBackgroundStart = isChecked;
                    appSettings.saveSettings();
                    return;
                }
                // setChecked with the stored value fires this listener again only if the state
                // differs. That second call is also not a press and sets the same stored value, so
                // the loop stops after one round.
                buttonView.setChecked(appSettings.getAutoBackgroundStart());
                return;
            case 1:
                boolean isPressed2 = buttonView.isPressed();
                AppSettings appSettings2 = this.activity.settings;
                if (isPressed2) {
                    appSettings2.speakOut = isChecked;
                    appSettings2.saveSettings();
                    // Unlike most toggles, a speech change also calls refreshSettings on the
                    // activity.
                    this.activity.refreshSettings();
                    return;
                }
                buttonView.setChecked(appSettings2.getSpeakOut());
                return;
            case 2:
                boolean isPressed3 = buttonView.isPressed();
                AppSettings appSettings3 = this.activity.settings;
                if (isPressed3) {
                    appSettings3.requestAudioFocus = isChecked;
                    appSettings3.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings3.getRequestAudioFocus());
                return;
            case 3:
                boolean isPressed4 = buttonView.isPressed();
                AppSettings appSettings4 = this.activity.settings;
                if (isPressed4) {
                    appSettings4.autoStartHomeScreen = isChecked;
                    appSettings4.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings4.getAutoStartHomeScreen());
                return;
            case 4:
                boolean isPressed5 = buttonView.isPressed();
                AppSettings appSettings5 = this.activity.settings;
                if (isPressed5) {
                    appSettings5.gpsShowInfoAlways = isChecked;
                    appSettings5.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings5.getGpsShowInfoAlways());
                return;
            case 5:
                boolean isPressed6 = buttonView.isPressed();
                AppSettings appSettings6 = this.activity.settings;
                if (isPressed6) {
                    appSettings6.gpsUseNetworkProvider = isChecked;
                    appSettings6.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings6.getGpsUseNetworkProvider());
                return;
            case 6:
                boolean isPressed7 = buttonView.isPressed();
                AppSettings appSettings7 = this.activity.settings;
                if (isPressed7) {
                    appSettings7.gpsUseGpsProvider = isChecked;
                    appSettings7.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings7.getGpsUseGpsProvider());
                return;
            case 7:
                boolean isPressed8 = buttonView.isPressed();
                AppSettings appSettings8 = this.activity.settings;
                if (isPressed8) {
                    appSettings8.showBumpsBeta = isChecked;
                    appSettings8.saveSettings();
                } else {
                    buttonView.setChecked(appSettings8.getShowBumpsBeta());
                }
                // refreshSettings runs on both paths here, including after a reset made by code,
                // unlike index 1, which refreshes only after a touch.
                this.activity.refreshSettings();
                return;
            case 8:
                boolean isPressed9 = buttonView.isPressed();
                AppSettings appSettings9 = this.activity.settings;
                if (isPressed9) {
                    appSettings9.onlyCriticalBumps = isChecked;
                    appSettings9.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings9.isOnlyCriticalBumps());
                return;
            case 9:
                boolean isPressed10 = buttonView.isPressed();
                AppSettings appSettings10 = this.activity.settings;
                if (isPressed10) {
                    appSettings10.showBumpsLarge = isChecked;
                    appSettings10.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings10.getShowBumpsLarge());
                return;
            case 10:
                boolean isPressed11 = buttonView.isPressed();
                AppSettings appSettings11 = this.activity.settings;
                if (isPressed11) {
                    // This field takes a boxed Boolean, so the primitive is wrapped with
                    // Boolean.valueOf.
                    appSettings11.navigatorSplitMode = Boolean.valueOf(isChecked);
                    appSettings11.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings11.getNavigatorSplitMode());
                return;
            case 11:
                boolean isPressed12 = buttonView.isPressed();
                AppSettings appSettings12 = this.activity.settings;
                if (isPressed12) {
                    appSettings12.databaseAutoUpdate = isChecked;
                    appSettings12.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings12.getDatabaseAutoUpdate());
                return;
            case 12:
                boolean isPressed13 = buttonView.isPressed();
                AppSettings appSettings13 = this.activity.settings;
                if (isPressed13) {
                    appSettings13.ambushesAutoUpdate = isChecked;
                    appSettings13.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings13.getAmbushesAutoUpdate());
                return;
            case 13:
                boolean isPressed14 = buttonView.isPressed();
                AppSettings appSettings14 = this.activity.settings;
                if (isPressed14) {
                    appSettings14.ambushesHeatAlert = isChecked;
                    appSettings14.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings14.getAmbushesHeatAlert());
                return;
            case 14:
                boolean isPressed15 = buttonView.isPressed();
                AppSettings appSettings15 = this.activity.settings;
                if (isPressed15) {
                    appSettings15.useBetaServer = isChecked;
                    appSettings15.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings15.getUseBetaServer());
                return;
            // Any index above 14, or a negative one, reaches this case and writes showPopupButton.
            default:
                boolean isPressed16 = buttonView.isPressed();
                AppSettings appSettings16 = this.activity.settings;
                if (isPressed16) {
                    appSettings16.showPopupButton = isChecked;
                    appSettings16.saveSettings();
                    return;
                }
                buttonView.setChecked(appSettings16.getShowPopupButton());
                return;
        }
    }
}

/*
 * Shows a four-slot dashboard whose slots each display a reading picked in the settings: clock,
 * maximum speed, trip, activity or movement time, camera database size, average speed, path length
 * or GPS accuracy. The constructor inflates the layout once and keeps each slot's subviews in
 * parallel arrays indexed by slot position. Each call to invalidate reads live values from the
 * shared settings, onboard computer and camera database. It rewrites a slot's label and icons only
 * when that slot's setting changes, and uses the last* fields to remember what was drawn between
 * calls.
 */
package air.StrelkaSD.Views;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.SettingSlot;
import air.StrelkaSD.Statistics.OnboardComputer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.hud.ClickActionHandler;
import app.hud2.OnboardListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import resources.ResourceUtils;

public class OnboardComputerView extends ConstraintLayout {
    /**
     * 24-hour clock text such as 14:05; the US locale keeps the digits Latin whatever the device
     * language.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.0");

    public final AppSettings settings;
    public final OnboardComputer onboard;
    public final CameraDatabase database;
    /**
     * Index i in each of these arrays is slot position i, filled in the order first_slot through
     * fourth_slot.
     */
    public final ImageView[] flagImages = new ImageView[4];
    public final ImageView[] vehicleImages = new ImageView[4];
    public final ImageView[] resetButtons = new ImageView[4];
    public final TextView[] valueViews = new TextView[4];
    public final TextView[] keyViews = new TextView[4];
    /**
     * Setting name each slot was last drawn for; a mismatch with SettingSlot.nameOf makes
     * invalidate rewrite that slot's label and icon visibility.
     */
    public final String[] lastKeys = {"", "", "", ""};
    /**
     * Starts at -1, which never equals the computed database size (zero or a collection size), so
     * the first pass always draws any database slot.
     */
    public int lastSize = -1;
    public OnboardListener listener;
    /**
     * Vehicle mode seen on the previous pass; the database slot compares against it to decide when
     * to swap its vehicle icon.
     */
    public byte lastStatus = -1;

    public OnboardComputerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the singletons are left null, so invalidate must not run there; the
        // constructor guards its own call below.
        this.settings = isInEditMode() ? null : AppSettings.getInstance();
        this.onboard = isInEditMode() ? null : OnboardComputer.INSTANCE;
        this.database = isInEditMode() ? null : CameraDatabase.INSTANCE;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root with attachToRoot false gives the inflated view layout params from
        // this layout before addView attaches it.
        final ConstraintLayout rootView = (ConstraintLayout) inflater.inflate(R.layout.onboard_computer, this, false);
        addView(rootView);

        final ConstraintLayout[] slots = {
                rootView.findViewById(R.id.first_slot),
                rootView.findViewById(R.id.second_slot),
                rootView.findViewById(R.id.third_slot),
                rootView.findViewById(R.id.fourth_slot),
        };
        for(int i=0; i<slots.length; i++) {
            flagImages[i] = slots[i].findViewById(R.id.img_flag);
            resetButtons[i] = slots[i].findViewById(R.id.btn_reset);
            vehicleImages[i] = slots[i].findViewById(R.id.img_vehicle);
            valueViews[i] = slots[i].findViewById(R.id.value);
            keyViews[i] = slots[i].findViewById(R.id.key);
            // Each slot gets a handler that knows its own position and the total slot count of
            // four.
            slots[i].setOnClickListener(new ClickActionHandler(this, i, slots.length));
        }
        // First fill of all slots, skipped in edit mode because settings, onboard and database are
        // null there.
        if (!isInEditMode()) invalidate();
    }

    public void setOnboardComputerListener(OnboardListener listener) {
        this.listener = listener;
    }

    /**
     * Formats milliseconds as HH:mm:ss, with a day count first once a full day has passed; hours
     * wrap at 24 because the days field absorbs them. Example: 3,725,000 ms gives 01:02:05, and
     * 90,061,000 ms gives 01, the short days suffix, then 01:01:01.
     */
    public final String formatDuration(long millis)
    {
        final int seconds = (int) (millis / 1000) % 60;
        final int minutes = (int) ((millis / 60_000) % 60);
        final int hours = (int) ((millis / 3_600_000) % 24);
        final long days = millis / 86_400_000;
        if (days == 0) {
            return String.format("%02d", hours) + ":" +
                    String.format("%02d", minutes) + ":" +
                    String.format("%02d", seconds);
        } else {
            return String.format("%02d", days) + getContext().getString(R.string.days_short) + " " +
                    String.format("%02d", hours) + ":" +
                    String.format("%02d", minutes) + ":" +
                    String.format("%02d", seconds);
        }
    }

    /**
     * Redraws every slot from current data without calling the superclass; a slot whose setting
     * maps to an index outside 0 to 8 is left as it was.
     */
    @Override
    public final void invalidate() {
        final byte vehicle = settings.getVehicleMode();
        // While the database is still loading its size counts as zero
        final int dbSize = (database.cams != null && !database.loading) ? database.cams.size() : 0;
        for(int i=0; i<4; i++) {
            int slot = settings.getOnboardSlot(i);
            switch(SettingSlot.toIndex(slot)) {
                case 0 : {
                    // Label and icon visibility change only with the slot's setting, while the
                    // value text below is rewritten on every call.
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        keyViews[i].setText(getContext().getString(R.string.current_time));
                        vehicleImages[i].setVisibility(GONE);
                        flagImages[i].setVisibility(GONE);
                        resetButtons[i].setVisibility(GONE);
                    }
                    valueViews[i].setText(TIME_FORMAT.format(new Date()));
                    break;
                }
                case 1 : {
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        vehicleImages[i].setVisibility(GONE);
                        flagImages[i].setVisibility(GONE);
                        keyViews[i].setText(getContext().getString(R.string.max_speed_short));
                    }
                    // For example, a stored 25 m/s shows as 90.0 followed by the lowercased speed
                    // unit; the reset button appears only once a nonzero maximum exists.
                    final float value = onboard.maxSpeed;
                    // m/s to km/h
                    valueViews[i].setText(String.format("%.1f", value*3.6) + " " + getContext().getString(R.string.kph).toLowerCase());
                    resetButtons[i].setVisibility(value > 0 ? VISIBLE : GONE);
                    break;
                }
                case 2 : {
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        vehicleImages[i].setVisibility(GONE);
                        flagImages[i].setVisibility(GONE);
                        keyViews[i].setText(getContext().getString(R.string.slot_trip_time));
                    }
                    // Elapsed wall-clock milliseconds since the trip start, so the value advances
                    // on each refresh even when nothing else changes.
                    final long tripTime = new Date().getTime() - onboard.tripStart;
                    valueViews[i].setText(formatDuration(tripTime));
                    // Reset appears only after more than one second has elapsed, so a freshly
                    // reset trip shows no button.
                    resetButtons[i].setVisibility(tripTime > 1_000 ? VISIBLE : GONE);
                    break;
                }
                case 4 : {
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        flagImages[i].setVisibility(GONE);
                        vehicleImages[i].setVisibility(GONE);
                        keyViews[i].setText(getContext().getString(R.string.slot_activity_time_short));
                    }
                    // Stored in seconds and scaled to milliseconds in long arithmetic for
                    // formatDuration.
                    final long activityTime = onboard.activityTime*1000L;
                    resetButtons[i].setVisibility(activityTime > 1_000 ? VISIBLE : GONE);
                    valueViews[i].setText(formatDuration(activityTime));
                    break;
                }
                case 3 : {
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        flagImages[i].setVisibility(GONE);
                        vehicleImages[i].setVisibility(GONE);
                        keyViews[i].setText(getContext().getString(R.string.slot_movement_time));
                    }
                    // Same seconds-to-milliseconds scaling and one-second reset threshold as the
                    // activity slot.
                    final long movementTime = onboard.movementTime*1000L;
                    resetButtons[i].setVisibility(movementTime > 1_000 ? VISIBLE : GONE);
                    valueViews[i].setText(formatDuration(movementTime));
                    break;
                }
                case 5 :
                    // Refresh only when the vehicle mode, database size or slot changed
                    if (lastStatus != vehicle || lastSize != dbSize || !lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        final String country = settings.getDataBaseCountry();
                        resetButtons[i].setVisibility(GONE);
                        keyViews[i].setText(getContext().getString(R.string.slot_database));
                        flagImages[i].setVisibility(VISIBLE);
                        flagImages[i].setImageDrawable(ResourceUtils.getFlagDrawable(getContext(), country));
                        // A size of zero shows the loading text, which also covers a database that
                        // finished loading with no cameras.
                        valueViews[i].setText(dbSize == 0 ? getContext().getString(R.string.loading) : String.valueOf(dbSize));
                        // Mode 2 shows the bike icon and mode 3 the truck icon; any other mode
                        // hides the icon.
                        switch (vehicle) {
                            case 2: {
                                vehicleImages[i].setVisibility(VISIBLE);
                                vehicleImages[i].setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.vehicle_bike));
                                break;
                            }
                            case 3: {
                                vehicleImages[i].setVisibility(VISIBLE);
                                vehicleImages[i].setImageDrawable(ResourceUtils.getDrawable(getContext(), R.drawable.vehicle_truck));
                                break;
                            }
                            default: vehicleImages[i].setVisibility(GONE); break;
                        }
                    }
                    break;
                case 6 : {
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        keyViews[i].setText(getContext().getString(R.string.slot_avg_speed));
                        flagImages[i].setVisibility(GONE);
                        vehicleImages[i].setVisibility(GONE);
                    }
                    // Loads the onboard statistics lazily on first use before reading the speed
                    // aggregates.
                    if (!onboard.loaded) onboard.load();
                    // A zero sample count gives 0 instead of dividing by zero; for example, a sum
                    // of 300 over 20 samples is 15 m/s, shown as 54.0.
                    float avg = onboard.speedCount != 0 ? (float) (onboard.speedSum / onboard.speedCount) : 0f;
                    valueViews[i].setText(DECIMAL_FORMAT.format(avg*3.6f) + " " + getContext().getString(R.string.kph).toLowerCase());
                    resetButtons[i].setVisibility(avg > 0 ? VISIBLE : GONE);
                    break;
                }
                case 7 : {
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        keyViews[i].setText(getContext().getString(R.string.slot_path_length));
                        vehicleImages[i].setVisibility(GONE);
                        flagImages[i].setVisibility(GONE);
                    }
                    if (!onboard.loaded) onboard.load();
                    int length = onboard.pathLength;
                    // Path length is divided by 1000 for display, so 12345 shows as 12.3.
                    valueViews[i].setText(DECIMAL_FORMAT.format(length / 1000f) + " "+ getContext().getString(R.string.km).toLowerCase());
                    resetButtons[i].setVisibility(length > 0 ? VISIBLE : GONE);
                    break;
                }
                case 8 : {
                    if (!lastKeys[i].equals(SettingSlot.nameOf(slot))) {
                        lastKeys[i] = SettingSlot.nameOf(slot);
                        resetButtons[i].setVisibility(GONE);
                        flagImages[i].setVisibility(GONE);
                        vehicleImages[i].setVisibility(GONE);
                        keyViews[i].setText(getContext().getString(R.string.slot_gps_accuracy));
                    }
                    // Accuracy is printed as stored with a plus-minus prefix and the short meters
                    // unit; this slot never offers a reset.
                    valueViews[i].setText("\u00b1 " + onboard.gpsAccuracy + " " + getContext().getString(R.string.meters_short));
                    break;
                }
            }
        }
        // Stored only after the loop so every database slot in this pass compares against the
        // previous pass, not against an earlier slot of the same pass.
        lastStatus = vehicle;
        lastSize = dbSize;
    }
}

/*
 * Editor for the type, speed and travel direction of one camera object, either a new one (cameraId
 * 0) or one loaded from CameraDatabase. On recreation, onCreate fills the fields from the saved
 * bundle; otherwise it uses the intent and, for an existing camera, the stored record. It then
 * builds one ItemCamType per entry of CameraTypes.typeIds and attaches indexed click listeners.
 * updateViewState redraws the selection, speed box and direction buttons from the fields alone,
 * and runs after creation and on every start and resume. The initial* fields hold the starting
 * values beside the edited ones, and all of them round-trip through onSaveInstanceState.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemCamType;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.CameraTypes;

import app.ads.CamEditorClickListener;

import androidx.core.content.ContextCompat;

import app.hud.ClickActionHandler;

import model.Camera;

import ui.BaseActivity;

import androidx.appcompat.content.res.AppCompatResources;

public class CamEditorActivity extends BaseActivity {
    public static final int DEFAULT_STATE;

    public TextView speedNoControlDescription;
    public TextView speedValueView;

    public ImageButton speedUpButton;
    public ImageButton speedDownButton;
    public ImageButton frontModeButton;
    public ImageButton rearModeButton;
    public ImageButton frontAndRearModeButton;

    public Button saveButton;
    public Button cancelButton;

    public ImageView speedBox;
    public ImageView camIcon;

    /**
     * camTypeItems runs parallel to camTypeIds: index i in both refers to the same type, and that
     * index is what each item's click handler receives.
     */
    public final int[] camTypeIds = CameraTypes.typeIds;
    public final ItemCamType[] camTypeItems = new ItemCamType[camTypeIds.length];

    /**
     * Direction codes stored in dirType; updateViewState draws any other value the same way as
     * DIRECTION_FRONT.
     */
    private static final int	DIRECTION_REAR			= 3;
    private static final int 	DIRECTION_FRONT			= 1;
    private static final int	DIRECTION_FRONT_AND_REAR= 4;

    public final AppSettings settings;
    public final int speedControlDefault = 1;

    /**
     * A speed of 0 means no speed control and switches the box to its no-speed drawing.
     */
    public int speed = 60;
    public int cameraId = 0;
    /**
     * Starting type for a new object, replaced from the bundle or from the stored camera when
     * there is one.
     */
    public int type = 5;
    public int initialType = 0;
    public int dir = 0;
    public float latitude = 0;
    public float longitude = 0;
    public int initialSpeed = 0;
    public int initialSpeedControlId = 0;
    public int dirType = DIRECTION_FRONT;
    public int initialDirType = DIRECTION_FRONT;

    static {
        DEFAULT_STATE = 0;
    }

    public CamEditorActivity() { settings = AppSettings.getInstance(); }



    public final void updateViewState() {
        // Each item is selected only when its id equals type; if no id matches, nothing is
        // selected.
        for (int i = 0; i < camTypeItems.length; i++) {
            camTypeItems[i].setSelected(camTypeIds[i] == type);
        }
        camIcon.setImageResource(CameraTypes.getDrawableId(this,type));
        // Example: speed 60 hides the no-control text and shows "60" in the speed box; speed 0
        // shows the description instead and hides the number view, which keeps its old text.
        if (speed != 0) {
            speedNoControlDescription.setVisibility(View.GONE);
            speedValueView.setVisibility(View.VISIBLE);
            speedValueView.setText(String.valueOf(speed));
            speedBox.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.cam_speed_box));
        } else {
            speedNoControlDescription.setVisibility(View.VISIBLE);
            speedValueView.setVisibility(View.GONE);
            speedBox.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.cam_no_speed_box));
        }
        // Example: dirType 3 turns only the rear button red and 4 only front-and-rear, while 1, or
        // any other code such as 0, turns only the front button red.
        if (dirType == DIRECTION_REAR) {
            frontModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
            rearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorRedLight), PorterDuff.Mode.SRC_IN);
            frontAndRearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
        } else if (dirType == DIRECTION_FRONT_AND_REAR) {
            frontModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
            rearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
            frontAndRearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorRedLight), PorterDuff.Mode.SRC_IN);
        } else {
            frontModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorRedLight), PorterDuff.Mode.SRC_IN);
            rearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
            frontAndRearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_cam_editor);
        // The screen stays on while editing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        speedNoControlDescription = findViewById(R.id.speed_no_control_description);
        speedValueView = findViewById(R.id.speed_value);
        speedUpButton = findViewById(R.id.btn_speed_up);
        speedDownButton = findViewById(R.id.btn_speed_down);
        frontModeButton = findViewById(R.id.btn_front_mode);
        rearModeButton = findViewById(R.id.btn_rear_mode);
        frontAndRearModeButton = findViewById(R.id.btn_front_and_rear_mode);
        cancelButton = findViewById(R.id.btn_cancel);
        saveButton = findViewById(R.id.btb_save);
        speedBox = findViewById(R.id.speed_box);
        camIcon = findViewById(R.id.cam_icon);
        // A non-null bundle means the activity is being recreated, so every field, including the
        // initial* values, comes from the bundle and the intent is ignored.
        if (bundle != null) {
            speed = bundle.getInt("speed");
            type = bundle.getInt("type");
            cameraId = bundle.getInt("cameraID");
            dir = bundle.getInt("dir");
            latitude = bundle.getFloat("latitude");
            longitude = bundle.getFloat("longitude");
            initialSpeedControlId = bundle.getInt("initialSpeedControlID");
            initialSpeed = bundle.getInt("initialSpeed");
            initialType = bundle.getInt("initialType");
            dirType = bundle.getInt("dirType");
            initialDirType = bundle.getInt("initialDirType");
        } else {
            // When extras are missing, the intent defaults of 0 make this a new-object editor at
            // coordinates 0,0.
            cameraId = getIntent().getIntExtra("cameraID", 0);
            latitude = getIntent().getFloatExtra("latitude", 0.0f);
            longitude = getIntent().getFloatExtra("longitude", 0.0f);
            dir = getIntent().getIntExtra("dir", 0);
        }
        // The database is read only on first creation, so edits restored from a bundle are not
        // overwritten; getCamById's result is used without a null check, so the id must exist.
        if (cameraId != 0 && bundle == null) {
            Camera camById = CameraDatabase.INSTANCE.getCamById(cameraId);
            initialType = camById.getType();
            initialDirType = camById.getDirType();
            // Types 4, 41 and 42 take the second speed slot and speed control kind 2.
            if (initialType == 4 || initialType == 41 || initialType == 42) {
                initialSpeed = camById.getSpeeds(settings.getVehicleMode())[1];
                initialSpeedControlId = camById.getSpeedControlId(settings.getVehicleMode(), (byte) 2);
            } else {
                // Example: a type 5 camera starts from getSpeeds(mode)[0] with speed control kind
                // 1, while a type 41 camera starts from index 1 with kind 2.
                initialSpeed = camById.getSpeeds(settings.getVehicleMode())[0];
                initialSpeedControlId = camById.getSpeedControlId(settings.getVehicleMode(), (byte) 1);
            }
            // The edited values start equal to the stored ones, while the initial* fields keep the
            // stored values unchanged.
            type = initialType;
            speed = initialSpeed;
            dirType = initialDirType;
        }
        ((TextView) findViewById(R.id.editor_header)).setText(getString(cameraId == 0 ? R.string.editor_title_new_object : R.string.editor_title_edit_object));
        TextView textOnlyLocalModeView = findViewById(R.id.text_only_local_mode);
        LinearLayout localModeHorizontalBorderView = findViewById(R.id.local_mode_horizontal_border);
        // The local-mode note shows only without pro access, and its border copies the note's
        // visibility.
        textOnlyLocalModeView.setVisibility(settings.hasProAccess() ? View.GONE : View.VISIBLE);
        localModeHorizontalBorderView.setVisibility(textOnlyLocalModeView.getVisibility());
        LinearLayout camTypesContainer = findViewById(R.id.cam_types_container);
        // Clearing first leaves the container holding only the items built below.
        camTypesContainer.removeAllViews();
        for (int i = 0; i < camTypeItems.length; i++) {
            camTypeItems[i] = new ItemCamType(this);
            camTypeItems[i].setText(CameraTypes.getLabel(this, camTypeIds[i]));
            camTypeItems[i].setImage(CameraTypes.getDrawableId(this,camTypeIds[i]));
            camTypeItems[i].setOnClickListener(new ClickActionHandler(this,i,1));
            camTypeItems[i].modeText.setVisibility(View.GONE);
            camTypesContainer.addView(camTypeItems[i]);
        }
        // This call must come after every item exists: the array starts full of nulls, so an
        // earlier call would fail on setSelected.
        updateViewState();
        // The second argument tells the shared CamEditorClickListener which control it serves: 0
        // and 1 for speed up and down, 2 to 4 for the direction buttons, 5 for save and 6 for
        // cancel.
        speedUpButton.setOnClickListener(new CamEditorClickListener(this,0));
        speedDownButton.setOnClickListener(new CamEditorClickListener(this,1));
        frontModeButton.setOnClickListener(new CamEditorClickListener(this,2));
        rearModeButton.setOnClickListener(new CamEditorClickListener(this,3));
        frontAndRearModeButton.setOnClickListener(new CamEditorClickListener(this,4));
        saveButton.setOnClickListener(new CamEditorClickListener(this,5));
        cancelButton.setOnClickListener(new CamEditorClickListener(this,6));
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateViewState();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in onCreate exactly, including the capitalised
        // "cameraID" and "initialSpeedControlID".
        bundle.putInt("speed", speed);
        bundle.putInt("type", type);
        bundle.putInt("cameraID", cameraId);
        bundle.putInt("dir", dir);
        bundle.putFloat("latitude", latitude);
        bundle.putFloat("longitude", longitude);
        bundle.putInt("initialSpeed", initialSpeed);
        bundle.putInt("initialSpeedControlID", initialSpeedControlId);
        bundle.putInt("initialType", initialType);
        bundle.putInt("initialDirType", initialDirType);
        bundle.putInt("dirType", dirType);
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateViewState();
    }
}

/*
 * Shown in the car while the radar is off: a message template with the app icon, the app name as
 * title and one button. The car library asks for the template through onGetTemplate, and the
 * button's click goes to ScreenActionListener together with this screen.
 */
package air.StrelkaSD.CarAuto;

import air.StrelkaHUDFREE.R;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;

import app.car.actions.ScreenActionListener;

/**
 * Экран, который показывается в машине, пока радар выключен: сообщение и кнопка запуска радара.
 */
public final class RadarNotActiveScreen extends Screen {

    public RadarNotActiveScreen(CarContext context) {
        super(context);
    }

    /** The start button runs ScreenActionListener's default branch, which starts MainService. **/
    @NonNull
    @Override
    public Template onGetTemplate() {
        // The template is built anew on each call, and nothing is cached between calls.
        CarContext context = getCarContext();
        return new MessageTemplate.Builder(context.getString(R.string.car_radar_not_active))
                .setTitle(context.getString(R.string.app_name))
                .setHeaderAction(Action.APP_ICON)
                .addAction(new Action.Builder()
                        .setTitle(context.getString(R.string.car_start_radar))
                        .setOnClickListener(new ScreenActionListener(2, this))
                        .build())
                .build();
    }
}

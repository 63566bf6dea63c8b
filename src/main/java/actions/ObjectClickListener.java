/*
 * Opens the details screen of one camera when its row in the car list is pressed; onClick builds
 * that screen from the list screen's car context and the stored camera.
 */
package actions;

import air.StrelkaSD.CarAuto.ObjectDetailsScreen;
import air.StrelkaSD.CarAuto.ObjectListScreen;

import androidx.car.app.model.OnClickListener;

import model.Camera;

/**
 * Нажатие на строку списка камер в машине: открывает экран подробностей этой камеры.
 */
public final class ObjectClickListener implements OnClickListener {

    public final ObjectListScreen screen;
    public final Camera camera;
    /** Position of the row in the list (callers pass 0). **/
    public final int index;

    public ObjectClickListener(ObjectListScreen screen, Camera camera, int index) {
        this.screen = screen;
        this.camera = camera;
        this.index = index;
    }

    @Override
    public final void onClick() {
        // Push keeps the list under the new screen on the car screen stack, so going back returns
        // to the list.
        screen.getScreenManager().push(new ObjectDetailsScreen(screen.getCarContext(), camera));
    }
}

// Stand-in for ProfileInstallerInitializer's delayed step: kind 3 writes the app's baseline profile through androidx.profileinstaller.ProfileInstaller.
package camera;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public class DelayedAction implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            new Thread(() -> ProfileInstaller.writeProfile(context)).start();
        }
    }
}

/*
 * Holds what is needed to load a profile-related asset and report back: the constructor picks a
 * byte array from EventReporter that matches the running API level, openInputStream opens an asset
 * as a stream through its file descriptor, and postResult hands a code and payload to the executor
 * wrapped in an n_2 task. enabled starts false, while output and entries start null.
 */
package app.cache;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.activity.n_2;

import y.ReportParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class AssetFileLoader {
    public final Executor executor;
    public final File profileFile;
    public final String apkName;
    public final LoaderCallback callback;
    public final byte[] desiredVersion;
    public byte[] output;
    public boolean enabled = false;
    public ProfileEntry[] entries;

    public AssetFileLoader(AssetManager assetManager, ReportParams executor, LoaderCallback callback, String apkName, File profileFile) {
        this.executor = executor;
        this.callback = callback;
        this.apkName = apkName;
        this.profileFile = profileFile;
        byte[] desiredVersion = null;
        // Only API levels 24 through 34 get a byte array, with neighbouring levels sharing one (24
        // and 25, 28 to 30, 31 to 34); on API 23 or 35 desiredVersion stays null.
        if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 34) {
            switch (Build.VERSION.SDK_INT) {
                case 24:
                case 25:
                    desiredVersion = EventReporter.forApi24;
                    break;
                case 26:
                    desiredVersion = EventReporter.forApi26;
                    break;
                case 27:
                    desiredVersion = EventReporter.forApi27;
                    break;
                case 28:
                case 29:
                case 30:
                    desiredVersion = EventReporter.forApi28;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    desiredVersion = EventReporter.forApi31;
                    break;
            }
        }
        this.desiredVersion = desiredVersion;
    }

    /**
     * Returns null rather than throwing when the asset cannot be opened as a file descriptor, so
     * callers must null-check; IOExceptions other than FileNotFoundException still propagate.
     */
    public final FileInputStream openInputStream(AssetManager assetManager, String assetPath) throws IOException {
        try {
            return assetManager.openFd(assetPath).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            // A message mentioning "compressed" makes the callback hear about it before null is
            // returned; any other not-found case returns null silently.
            if (message != null && message.contains("compressed")) {
                this.callback.onAssetCompressed();
                return null;
            }
            return null;
        }
    }

    public final void postResult(int code, Serializable data) {
        this.executor.execute(new n_2(code, 2, this, data));
    }
}

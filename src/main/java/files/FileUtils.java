/*
 * Whole-file helpers. copyFile streams bytes from one path to another, and readText hands over to
 * RadarChecks.readFile, so both classes return the same text for a file.
 */
package files;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copying and reading whole files. */
public final class FileUtils {

    /** Copies the file at path from over the file at path to; a failure is logged. */
    public static void copyFile(String from, String to) {
        // Both streams close automatically, even on failure. The target is created or truncated
        // before the first byte is copied, so a failed copy can leave it empty or partial.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file, which ends the loop; up to 8 KB is copied
            // per round.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("HUD_Speed", "IO: copyFile() error: " + e.getMessage());
        }
    }

    /** The whole file as UTF-8 text; "" when it cannot be read. */
    public static String readText(File file) {
        return RadarChecks.readFile(file);
    }
}

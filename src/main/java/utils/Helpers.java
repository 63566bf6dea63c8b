/*
 * Three unrelated static helpers with no shared state: a file move with a copy fallback, a raw
 * query through the database object's db field, and a snapshot of a RecyclerView's child views.
 */
package utils;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers: moveFile moves a downloaded file into place (the bump tiles); query runs a Room
 * query (androidx.room DBUtil.query) and childrenOf lists a RecyclerView's children.
 */
public final class Helpers {

    /**
     * Moves the file at from to to, replacing an older file there and creating the folder. For
     * example a tile downloaded to files/123.tmp ends as files/bumpTiles/55_37.json. Where a rename
     * is not possible (another file system) the bytes are copied and the source deleted. A missing
     * source leaves to as it was.
     */
    public static void moveFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (!source.exists()) {
            return;
        }
        File dir = target.getParentFile();
        if (dir != null) {
            // The mkdirs result is ignored; if the folder can't be made, the rename and the copy
            // below both fail.
            dir.mkdirs();
        }
        if (target.exists()) {
            // Cleared first because File.renameTo does not replace an existing file on every
            // platform.
            target.delete();
        }
        if (source.renameTo(target)) {
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The partial target is removed and the source is kept, so a failed copy can be
            // retried from it.
            target.delete();
            return;
        }
        // Reached only after a complete copy, which is what turns the copy path into a move.
        source.delete();
    }

    /** Runs the query's SQL with its bound arguments on the database. */
    public static Cursor query(j2.z_2 database, j2.c0_2 query) {
        // args are bound in order to the ? placeholders in sql.
        return database.db.rawQuery(query.sql, query.args);
    }

    /** The children of the view in layout order. */
    public static List<View> childrenOf(RecyclerView view) {
        List<View> children = new ArrayList<>();
        // Only the views that are attached right now, that is the laid-out rows, not every adapter
        // item.
        for (int i = 0; i < view.getChildCount(); i++) {
            children.add(view.getChildAt(i));
        }
        return children;
    }
}

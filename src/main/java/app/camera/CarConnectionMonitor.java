/*
 * Asks the car host for the current connection kind with one content-provider query per call.
 * Nothing is cached, so each call reflects the state at that moment. A failure, an empty cursor or
 * a missing column all yield 0.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Подключение к машине (Android Auto): reads the state the car host publishes through the car
 * library's connection provider (as androidx.car.app.connection.CarConnection does).
 * 0 = not connected, 1 = Android Automotive OS (native), 2 = Android Auto projection.
 */
public final class CarConnectionMonitor {
    /** The car host's connection-state provider. **/
    public static final Uri stateUri = new Uri.Builder().scheme("content").authority("androidx.car.app.connection").build();

    public final Context context;

    public CarConnectionMonitor(Context context) {
        this.context = context;
    }

    /** Asks the provider now; 0 when there is no answer. **/
    public final int getConnectionType() {
        int state = 0;
        // With no context there is nothing to query, so the result reads as not connected.
        if (context == null) return state;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only the one column is requested; the null selection and sort take the provider's
            // whole answer.
            cursor = resolver.query(stateUri, new String[]{"CarConnectionState"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("CarConnectionState");
                // getColumnIndex returns -1 when the provider lacks the column; the state then
                // stays 0.
                if (column >= 0) state = cursor.getInt(column);
            }
        } catch (Exception e) {
            state = 0;
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) cursor.close();
        }
        return state;
    }
}

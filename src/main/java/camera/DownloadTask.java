/*
 * AsyncTask that streams one HTTP response to a file on a background thread and reports on the
 * main thread. doInBackground leaves either a file name or the error fields set, and onPostExecute
 * reads those to choose the listener method. listener must be set before execute, and only urls[0]
 * is used.
 */
package camera;

import air.StrelkaSD.MainApplication;

import android.os.AsyncTask;
import android.util.Log;

import events.ProgressUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import request.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file under filesDir (the camera database, the ambush heat file, a
 * road-surface tile) and tells the listener the file's name, or the HTTP code and message of a
 * failure. A failure that is not an HTTP answer (no connection, a write error) reports code -1
 * with "UNHANDLED_DOWNLOAD_ERROR". Progress goes to the bus as ProgressUpdateEvent when the
 * server sends a length. cancel(true) stops it; a cancelled task reports nothing.
 */
public final class DownloadTask extends AsyncTask<String, Float, String> {
    /**
     * May be null; the result is then dropped.
     */
    public RequestCallback listener;
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    public int errorCode = 0;
    public String errorMessage = "";

    @Override
    protected final String doInBackground(String... urls) {
        String url = urls[0];
        // The name comes from the URL's hash, so the same URL always maps to the same file and
        // overwrites it. Different URLs with equal hashes share a file.
        String fileName = "download_" + Integer.toHexString(url.hashCode());
        File file = new File(MainApplication.appContext.getFilesDir(), fileName);
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and with it the connection, on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A success code with no body is reported with that success code as the error.
            if (!response.isSuccessful() || body == null) {
                errorCode = response.code();
                errorMessage = response.message();
                return null;
            }
            // contentLength is -1 when the server sends no length; progress is then not published.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked once per 8 KB chunk, so a cancel takes effect within one read.
                    if (isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // A fraction in 0..1: 4096 of 16384 bytes gives 0.25.
                        publishProgress((float) done / (float) total);
                    }
                }
            }
            return fileName;
        } catch (IOException | IllegalArgumentException e) {
            Log.e("HUD_Speed", "Download: " + url + " failed, " + e);
            errorCode = -1;
            errorMessage = "UNHANDLED_DOWNLOAD_ERROR";
            return null;
        }
    }

    @Override
    protected final void onProgressUpdate(Float... values) {
        // Runs on the main thread, where AsyncTask delivers progress.
        EventBus.getDefault().post(new ProgressUpdateEvent(values[0]));
    }

    @Override
    protected final void onPostExecute(String fileName) {
        // After cancel, AsyncTask calls onCancelled instead of this method, which is why a
        // cancelled task reports nothing.
        if (listener == null) {
            return;
        }
        if (fileName != null) {
            listener.onSuccess(fileName);
        } else {
            listener.onRequestError(errorCode, errorMessage);
        }
    }
}

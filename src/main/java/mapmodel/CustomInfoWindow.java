/*
 * Google Maps calls getInfoWindow first. Because it returns null, the map keeps its own window
 * frame and calls getInfoContents. That method builds a fresh vertical layout with a bold title
 * and, when present, a snippet TextView. A multi-line snippet shows in full because the TextView
 * renders its line breaks. create is only a shorthand for the constructor.
 */
package mapmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of the trip map's markers: the title in bold and the snippet below it on as many
 * lines as it has (camera type, camera speed, user speed). The map's default window shows only one
 * snippet line.
 */
public final class CustomInfoWindow implements GoogleMap.InfoWindowAdapter {
    public final Context context;

    public CustomInfoWindow(Context context) {
        this.context = context;
    }

    public static CustomInfoWindow create(Context context) {
        return new CustomInfoWindow(context);
    }

    /** The default frame is kept; only its contents are replaced. */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view tree is built on every call, so no views are shared between markers.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());
        layout.addView(title);
        // Markers of deleted cameras may have no snippet.
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(context);
            snippet.setText(marker.getSnippet());
            layout.addView(snippet);
        }
        // The map draws the returned view as a still image, so the views need no listeners.
        return layout;
    }
}

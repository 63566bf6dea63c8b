/*
 * Orders objects for sorting, with sortType choosing the rule and context supplying the data the
 * rule needs. Types 0 and 1 order cameras nearest first by GeoUtils distance to the current GPS
 * position, read either from an ObjectListScreen's radar or directly from a RadarController. Type
 * 2 hands both objects to jg.a. Any other type treats context as an array of selector functions
 * and compares their results one after another, like a then-by chain. The raw Comparator casts the
 * arguments and context without checks, so callers must pair each type with matching objects.
 */
package app.car.actions;

import air.StrelkaSD.CarAuto.ObjectListScreen;

import kotlin.jvm.internal.Intrinsics;

import kotlin.comparisons.ComparisonsKt;

import model.Camera;

import kotlin.jvm.functions.Function1;

import app.holder.GeoUtils;

import io.appmetrica.analytics.impl.ag;
import io.appmetrica.analytics.impl.jg;

import java.util.Comparator;

import radar.RadarController;

public final class ScreenSortComparator implements Comparator {

    public final int sortType;
    public final Object context;

    public ScreenSortComparator(int sortType, Object context) {
        this.sortType = sortType;
        this.context = context;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (sortType) {

            case 0:
                ObjectListScreen screen = (ObjectListScreen) context;
                Camera camera1 = (Camera) o1;
                Camera camera2 = (Camera) o2;
                // The GPS position is read on every comparison, so it should stay fixed during one
                // sort for the order to be consistent.
                int distance1 = GeoUtils.distance(camera1.getLatitude(), camera1.getLongitude(), screen.radar.gpsState.lat, screen.radar.gpsState.lon);
                int distance2 = GeoUtils.distance(camera2.getLatitude(), camera2.getLongitude(), screen.radar.gpsState.lat, screen.radar.gpsState.lon);
                // For example, cameras 120 and 450 units away give a negative result, so the
                // nearer camera sorts first.
                return Integer.compare(distance1, distance2);

            case 1:
                RadarController radarController = (RadarController) context;
                Camera camera3 = (Camera) o1;
                Camera camera4 = (Camera) o2;
                // Reading the static instance makes sure RadarController is initialized.
                RadarController instance = RadarController.INSTANCE;
                return Integer.compare(GeoUtils.distance(camera3.getLatitude(), camera3.getLongitude(), radarController.gpsState.lat, radarController.gpsState.lon),
                        GeoUtils.distance(camera4.getLatitude(), camera4.getLongitude(), radarController.gpsState.lat, radarController.gpsState.lon));

            case 2:
                return jg.a((jg) context, (ag) o1, (ag) o2);

            default:
                return compareBySelectors((Function1[]) context, o1, o2);

        }
    }

    // Compares by each selector in turn and returns the first non-zero result.
    private int compareBySelectors(Function1[] selectors, Object o1, Object o2) {
        // A null selector array fails here with an exception before any selector runs.
        Intrinsics.checkNotNullParameter(selectors, "$selectors");
        int v = 0;
        for (Function1 selector : selectors) {
            // Kotlin's compareValues ranks null below any non-null value, so an object whose
            // selector returns null sorts ahead of the other.
            v = ComparisonsKt.compareValues((Comparable) selector.invoke(o1), (Comparable) selector.invoke(o2));
            if (v != 0) {
                return v;
            }
        }
        // This is reached only when every selector ties, so it returns 0, and an empty selector
        // array also makes all objects equal.
        return v;
    }
}

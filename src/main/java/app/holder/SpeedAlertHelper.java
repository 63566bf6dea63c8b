/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on how the instance was
 * built. Depending on the constructor, they may hold a database with an insert adapter, a lock
 * with a token map keyed by work ids, resources with a package name, a handler with a pending
 * task, a context with a purchases receiver, or rollout and variant ids. Each method casts the
 * slots to the types it expects, so it works only on an instance built with matching contents. The
 * notification methods post under one fixed id and then reschedule a delayed task on the handler.
 * Every token-map method locks on primary before reading or changing the map.
 */
package app.holder;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.DownloadListener;
import air.StrelkaSD.ProfileActivity;

import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.k0_2;

import app.ads.Clock;
import api.ApiClient;
import audio.AudioNotifications;
import billing.PurchasesReceiver;
import app.camera.CameraTypes;
import camera.DelayedTask;
import androidx.car.app.notification.CarAppExtender;
import com.google.android.gms.internal.measurement.c0_2;

import androidx.core.content.ContextCompat;
import factory.ObjectFactory;
import files.FileStore;
import focus.FocusHandler;
import logging.Logger;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.gson.JsonIOException;
import rollout.RolloutAssignment;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import storage.Database;
import storage.InsertAdapter;
import storage.SqlQuery;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;

public final class SpeedAlertHelper implements DownloadListener, c0_2, ObjectFactory {
    /** The one id the Android Auto speed notification is posted and cancelled under. */
    public static final int NOTIFICATION_ID = 7001;

    /**
     * The two slots every method reads. Their real types are set by whichever constructor or
     * caller filled them, and a method called on a mismatched instance fails with
     * ClassCastException at its first cast.
     */
    public Object primary, secondary;

    /**
     * Any type other than 5, 7 or 15 stores a new Handler in primary, which is what
     * scheduleNotification later posts to. A no-argument Handler binds to the Looper of the thread
     * running this constructor.
     */
    public SpeedAlertHelper(int type) {
        // Type 5 sets up a lock with a token map; 7 and 15 leave both fields empty.
        switch (type) {
            case 5:
                primary = new Object();
                secondary = new LinkedHashMap();
                break;
            case 7:
                break;
            case 15:
                break;
            default:
                primary = new Handler();
        }
    }

    /**
     * Asks which package owns a known string resource, so the result names the package the
     * resources come from. If that resource cannot be found, it falls back to the context's own
     * package name.
     */
    public static String resolvePackageName(Context context) {
        String packageName;
        try {
            packageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    /**
     * Inflates the icon layout with no parent, fills in its images, then measures and lays it out
     * at its natural size and renders it through the drawing cache. A typeCam of -1 means no
     * camera: it shows the gray no-speed badge and always hides the direction image, whatever
     * dirType is.
     */
    public static Bitmap createSpeedIconBitmap(Context context, int typeCam, int dirType) {

        View iconLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.trimmed_object_icon, null, false);
        ImageView iconView = iconLayout.findViewById(R.id.object_icon);
        ImageView backDirView = iconLayout.findViewById(R.id.object_back_dir);
        ImageView iconBg = iconLayout.findViewById(R.id.object_icon_bg);
        if (typeCam != -1) {
            iconView.setImageResource(CameraTypes.getDrawableId(context, typeCam));
            iconBg.setImageResource(R.drawable.badge_red_bg);

            // Only direction types 3 and 4 show a back-direction image; every other value hides
            // it, so that no image left over from an earlier value stays visible.
            switch (dirType){
                case 3:
                    backDirView.setVisibility(View.VISIBLE);
                    backDirView.setImageResource(R.drawable.cam_dirtype_3);
                    break;
                case 4:
                    backDirView.setVisibility(View.VISIBLE);
                    backDirView.setImageResource(R.drawable.cam_dirtype_4);
                    break;
                default:
                    backDirView.setVisibility(View.GONE);
                    break;
            }
        } else {
            iconView.setImageResource(R.drawable.cam_no_speed_box);
            iconBg.setImageResource(R.drawable.badge_gray_bg);
            backDirView.setVisibility(View.GONE);
        }

        // A view that was never measured and laid out has zero size, so its drawing cache would
        // have nothing to draw. UNSPECIFIED lets the layout choose its own width and height.
        iconLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        iconLayout.layout(0, 0, iconLayout.getMeasuredWidth(), iconLayout.getMeasuredHeight());
        iconLayout.setDrawingCacheEnabled(true);
        iconLayout.invalidate();
        iconLayout.buildDrawingCache(false);

        return iconLayout.getDrawingCache();
    }

    /**
     * Expects primary to be a Database and secondary an InsertAdapter, and asserts it is not
     * running on the main thread. The transaction is marked successful only if the insert returns
     * normally, and the finally block ends the transaction either way.
     */
    public final void insertInTransaction(Preference preference) {
        Object database = primary;
        ((Database) database).assertNotMainThread();
        ((Database) database).beginTransaction();
        try {
            ((InsertAdapter) secondary).insert(preference);
            ((Database) database).setTransactionSuccessful();
        } finally {
            ((Database) database).endTransaction();
        }
    }

    /**
     * Removes every token whose key carries this work spec id, across all generations, and returns
     * those tokens. Matches are copied into a separate map first and removed afterwards, so the
     * entry set is never changed while it is being iterated. For example, keys (a,0), (a,1) and
     * (b,0) with id a return two tokens and leave only (b,0).
     */
    public final List removeByWorkSpecId(String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        synchronized (this.primary) {
            Map map = (Map) this.secondary;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Intrinsics.areEqual(((WorkGenerationalId) entry.getKey()).getWorkSpecId(), workSpecId)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            Set<WorkGenerationalId> setKeySet = linkedHashMap.keySet();
            Map map2 = (Map) this.secondary;
            for (WorkGenerationalId generationalId : setKeySet) {
                map2.remove(generationalId);
            }
            return CollectionsKt.toList(linkedHashMap.values());
        }
    }

    /**
     * Removes only the token stored for this exact id and generation. It returns null when nothing
     * was stored under that key.
     */
    public final StartStopToken removeById(WorkGenerationalId id) {
        StartStopToken token;
        Intrinsics.checkNotNullParameter(id, "id");
        synchronized (this.primary) {
            token = (StartStopToken) ((Map) this.secondary).remove(id);
        }
        return token;
    }

    /**
     * Does anything only when secondary holds a FocusHandler and the view in primary currently has
     * window focus; otherwise the call does nothing.
     */
    public final void requestViewFocus() {
        FocusHandler focusHandler = (FocusHandler) this.secondary;
        if (focusHandler != null && ((View) this.primary).hasWindowFocus()) {
            View view = (View) this.primary;
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // A shown view takes focus itself. A hidden view that still holds focus hands it to
            // its root view with direction 33, View.FOCUS_UP, so focus does not stay on something
            // invisible.
            if (view.isShown()) {
                view.requestFocus();
            } else if (view.hasFocus()) {
                View rootView = view.getRootView();
                if (rootView != null) {
                    rootView.requestFocus(33);
                }
            }
        }
    }

    /**
     * Returns the token already stored for this id, or creates, stores and returns a new one.
     * Doing this under the lock means two threads asking for the same id both get the same token.
     */
    public final StartStopToken getOrCreate(WorkGenerationalId id) {
        StartStopToken token;
        synchronized (this.primary) {
            Map map = (Map) this.secondary;
            Object obj = map.get(id);
            if (obj == null) {
                obj = new StartStopToken(id);
                map.put(id, obj);
            }
            token = (StartStopToken) obj;
        }
        return token;
    }

    /**
     * Caches Play services availability per minimum APK version in the SparseIntArray held in
     * primary, using -1 as the marker for not cached. An exact cache hit is returned at once.
     */
    public final int resolveAvailability(Context context, ApiClient apiAvailability) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(apiAvailability);
        int minApkVersion = apiAvailability.getMinApkVersion();
        int result = ((SparseIntArray) this.primary).get(minApkVersion, -1);
        if (result != -1) {
            return result;
        }
        // On a miss, any cached higher version whose result was 0 (success) also covers this lower
        // requirement, so 0 is used without asking again. For example, a cache of {20:0} with
        // minimum 15 gives 0, while {20:2} with minimum 15 falls through to a real check.
        int i = 0;
        while (true) {
            if (i >= ((SparseIntArray) this.primary).size()) {
                result = -1;
                break;
            }
            int key = ((SparseIntArray) this.primary).keyAt(i);
            if (key > minApkVersion && ((SparseIntArray) this.primary).get(key) == 0) {
                result = 0;
                break;
            }
            i++;
        }
        // Only when no cached entry settled the answer is GoogleApiAvailabilityLight in secondary
        // queried. The answer is stored under this version whichever path produced it.
        if (result == -1) {
            result = ((GoogleApiAvailabilityLight) this.secondary).isGooglePlayServicesAvailable(context, minApkVersion);
        }
        ((SparseIntArray) this.primary).put(minApkVersion, result);
        return result;
    }

    /**
     * Looks a string resource up by name in the package held in secondary. It returns null both
     * when the name has no identifier, which shows up as id 0, and when reading that identifier
     * fails.
     */
    public final String getStringResource(String name) {
        int id = ((Resources) this.primary).getIdentifier(name, "string", (String) this.secondary);
        if (id == 0) {
            return null;
        }
        try {
            return ((Resources) this.primary).getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Locking on the receiver keeps its registered flag in step with registerReceiver.
     * Unregistering only while the flag is set avoids the IllegalArgumentException that
     * Context.unregisterReceiver throws for a receiver that is not registered.
     */
    public final void unregisterReceiver() {
        PurchasesReceiver receiver = (PurchasesReceiver) this.secondary;
        Context context = ((Context) this.primary);
        synchronized (receiver) {
            if (receiver.registered) {
                context.unregisterReceiver((PurchasesReceiver) receiver.manager.secondary);
                receiver.registered = false;
            } else {
                int ignored = com.google.android.gms.internal.play_billing.p_2.a;
            }
        }
    }

    /**
     * Listens for purchase-update and alternative-billing broadcasts. Because the registered flag
     * is checked and set under the receiver's lock, the receiver is registered at most once until
     * unregisterReceiver clears the flag.
     */
    public final void registerReceiver(boolean enablePendingPurchases) {
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        Context context = (Context) primary;
        context.getApplicationContext().getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        PurchasesReceiver receiver = (PurchasesReceiver) secondary;
        synchronized (receiver) {
            if (!receiver.registered) {
                // On API 33 and later, registration goes through a helper for exported receivers;
                // earlier versions use plain Context.registerReceiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    AudioNotifications.registerExportedReceiver(context, (PurchasesReceiver) receiver.manager.secondary, intentFilter);
                } else {
                    ((Context) receiver.manager.primary).getApplicationContext().getPackageName();
                    context.registerReceiver((PurchasesReceiver) receiver.manager.secondary, intentFilter);
                }
                receiver.registered = true;
            }
        }
    }

    /**
     * Registers the given argument in the Registry held in primary, under the name held in
     * secondary. It returns that same registry so calls can be chained.
     */
    @Override
    public final Registry a(com.google.android.gms.internal.measurement.n_2 serializer) {
        ((Registry) this.primary).register((String) this.secondary, serializer);
        return (Registry) this.primary;
    }

    /**
     * Builds the assignment only when both ids are set. Otherwise it throws IllegalStateException
     * whose message names each missing property; when both are null, " rolloutId variantId" is
     * joined onto the prefix.
     */
    public final RolloutAssignment buildRolloutAssignment() {
        String rolloutId = (String) primary;
        if (rolloutId != null) {
            String variantId = (String) secondary;
            if (variantId != null) {
                return new RolloutAssignment(rolloutId, variantId);
            }
        }

        StringBuilder missing = new StringBuilder();
        if (((String) primary) == null) {
            missing.append(" rolloutId");
        }
        if (((String) secondary) == null) {
            missing.append(" variantId");
        }
        throw new IllegalStateException(Clock.join("Missing required properties:", missing));
    }

    /**
     * Closes the progress dialog of the ProfileActivity held in secondary, then shows the sign-in
     * error message with a close button, using the context held in primary.
     */
    @Override
    public final void onProgress(int progress) {
        ProfileActivity.dismissProgressDialog((ProfileActivity) this.secondary);
        ProfileActivity activity = (ProfileActivity) secondary;
        ProfileActivity.showMessage(activity, (Context)primary,
                activity.getString(R.string.profile_sign_in_error_message),
                ((ProfileActivity) secondary).getString(R.string.btn_close));
    }

    /**
     * Closes the progress dialog, then opens the radar web page with the token as the ql query
     * value. The base URL is the beta or the normal one, depending on the activity's server
     * setting.
     */
    @Override
    public final void onError(String token) {
        ProfileActivity.dismissProgressDialog((ProfileActivity) this.secondary);
        // A location of exactly 0,0 is treated as unknown, so the URL has no coordinates.
        // Otherwise latitude, longitude and zoom 14 follow the path; for example, 10.5 and 20.25
        // give "/map/actual/10.5/20.25/14&addObject".
        if (((ProfileActivity) this.secondary).userLatitude == 0.0f && ((ProfileActivity) this.secondary).userLongitude == 0.0f) {
            StringBuilder url = new StringBuilder();
            url.append(((ProfileActivity) secondary).getString(
                    ((ProfileActivity) secondary).settings.getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base));
            url.append("?ql=");
            url.append(token);
            url.append("&goto=/map/actual/");
            url.append("&addObject");
            GeoUtils.openWebPage((Context) primary, url.toString(), "mapservice.example", true);
        } else {
            StringBuilder url = new StringBuilder();
            url.append(((ProfileActivity) secondary).getString(
                    ((ProfileActivity) secondary).settings.getUseBetaServer() ? R.string.url_radar_base_beta : R.string.url_radar_base));
            url.append("?ql=");
            url.append(token);
            url.append("&goto=/map/actual/");
            url.append(((ProfileActivity) secondary).userLatitude);
            url.append("/");
            url.append(((ProfileActivity) secondary).userLongitude);
            url.append("/14");
            url.append("&addObject");
            GeoUtils.openWebPage((Context) primary, url.toString(), "mapservice.example", true);
        }
    }

    /**
     * Cancels any pending task before posting a fresh one 7000 ms later, so back-to-back
     * notifications leave only one timer running, counted from the latest call. primary must be a
     * Handler.
     */
    public final void scheduleNotification(Context context) {
        if (((DelayedTask) secondary) != null) {
            ((Handler) primary).removeCallbacks((DelayedTask) secondary);
        }
        secondary = new DelayedTask(0, context);
        ((Handler) primary).postDelayed((DelayedTask) secondary, 7000);
    }

    /**
     * Reports under the lock whether a token is stored for this exact id and generation.
     */
    public final boolean hasEntry(WorkGenerationalId id) {
        synchronized (this.primary) {
            if (((Map) this.secondary).containsKey(id)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Creates an empty file named by primary in the FileStore directory. An existing file is left
     * as it is, because createNewFile then returns false, and an IOException is logged rather than
     * thrown.
     */
    public final void createMarkerFile() {
        try {
            FileStore fileStore = (FileStore) secondary;
            String markerName = (String) primary;
            fileStore.getClass();
            File file = new File((File) fileStore.directory, markerName);
            file.createNewFile();
        } catch (IOException e) {
            Logger.DEFAULT.error("Error creating marker: " + ((String) primary), e);
        }
    }

    /**
     * Posts the "no objects" state with the gray badge, since createSpeedIconBitmap is passed -1.
     * The CarAppExtender adds a small icon for the car screen.
     */
    public final void showDefaultNotification(Context context) {
        String title = context.getString(R.string.no_objects);
        String text = context.getString(R.string.follow_traffic_rules);
        android.app.Notification notification;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "AndroidAutoNotificationChannel");
        notificationBuilder.setSmallIcon(R.drawable.small_icon_notification);
        notificationBuilder.setLargeIcon(createSpeedIconBitmap(context, -1, -1));

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        CarAppExtender.Builder extender = new CarAppExtender.Builder();
        extender.setSmallIcon(R.mipmap.ic_launcher_round);
        notificationBuilder.extend(extender.build());
        notification = notificationBuilder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Anything other than 0, PackageManager.PERMISSION_GRANTED, means the permission is
        // missing. In that case nothing is posted and no timer is scheduled.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
        } else {
            // Posting under the fixed NOTIFICATION_ID replaces any earlier speed notification
            // instead of stacking a new one.
            notificationManager.notify(NOTIFICATION_ID, notification);
            scheduleNotification(context);
        }
    }

    /**
     * A speedType of 1 selects kph and every other value selects mph. A currentSpeed of 0 shows
     * the traffic-rules text instead of a number; for example, 60 with type 1 gives "60 " followed
     * by the kph string.
     */
    public final void showSpeedNotification(Context context, int typeCam, int dirType, int currentSpeed, int speedType) {
        String title = CameraTypes.getShortLabel(context, typeCam);
        String speedUnit = context.getString(speedType == 1 ? R.string.kph :  R.string.mph);
        String text = currentSpeed != 0 ? currentSpeed + " " + speedUnit : context.getString(R.string.follow_traffic_rules);
        android.app.Notification notification;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "AndroidAutoNotificationChannel");
        notificationBuilder.setSmallIcon(R.drawable.small_icon_notification);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setLargeIcon(createSpeedIconBitmap(context, typeCam, dirType));

        CarAppExtender.Builder extender = new CarAppExtender.Builder();
        extender.setSmallIcon(R.mipmap.ic_launcher_round);
        notificationBuilder.extend(extender.build());
        notification = notificationBuilder.build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification);
            scheduleNotification(context);
        }
    }

    /**
     * Each dispatch method below follows the same pattern: when secondary has a parent set, the
     * event is first forwarded to it with true, and only then are the listeners in primary
     * visited.
     */
    public final void dispatchCreate(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchCreate(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchActivityCreated(boolean isInterceptor) {
        Context len = ((k0_2) secondary).t.c;
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchActivityCreated(true);

        for(Object listener : (CopyOnWriteArrayList) primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchStart(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchStart(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    /**
     * Never returns normally: it always throws JsonIOException with the message held in primary.
     */
    @Override
    public final Object throwFailure() {
        throw new JsonIOException((String) primary);
    }

    public final void dispatchResume(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchResume(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchPause(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchPause(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchStop(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchStop(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchDestroyView(boolean isInterceptor) {
        Context len = ((k0_2) secondary).t.c;
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchDestroyView(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchDestroy(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchDestroy(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchAttach(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchAttach(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchDetach(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchDetach(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchSaveState(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchSaveState(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchViewCreated(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchViewCreated(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchMultiWindowChanged(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchMultiWindowChanged(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    public final void dispatchPictureInPicture(boolean isInterceptor) {
        androidx.fragment.app.q_2 parent = ((k0_2) secondary).v;
        if (parent != null)
            parent.i().l.dispatchPictureInPicture(true);

        for(Object listener : (CopyOnWriteArrayList) this.primary) {
            Clock.check(listener);
            throw null;
        }
    }

    /**
     * Returns null both when no row has this key and when the stored long_value is NULL. The
     * finally block closes the cursor and releases the query even if reading throws.
     */
    public final Long getLongPreference(String key) {
        Long valueLong = null;
        SqlQuery acquire = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        acquire.bindString(1, key);
        Database database = ((Database) primary);
        database.assertNotMainThread();
        Cursor cursor = database.query(acquire);
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    valueLong = Long.valueOf(cursor.getLong(0));
                }
            }
            return valueLong;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * A null or empty packageName falls back to resolvePackageName, so secondary always ends up
     * holding a package name to use for later identifier lookups.
     */
    public SpeedAlertHelper(Context context, String packageName) {
        Preconditions.checkNotNull(context);
        primary = context.getResources();
        if (!TextUtils.isEmpty(packageName)) {
            secondary = packageName;
            return;
        }
        secondary = resolvePackageName(context);
    }

    /**
     * The arguments arrive as secondary first and primary second, the reverse of the
     * three-argument constructor.
     */
    public SpeedAlertHelper(Object secondary, Object primary) {
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The int argument is not stored; apart from it, this constructor only assigns primary and
     * then secondary.
     */
    public SpeedAlertHelper(Object primary, Object secondary, int type) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Leaves both slots null; they are public, so callers fill them in afterwards, and
     * buildRolloutAssignment throws if either is still null.
     */
    public SpeedAlertHelper() {}
}

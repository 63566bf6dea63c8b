/*
 * Bundles many unrelated callbacks behind one class: each instance holds an int kind and an Object
 * value, and each method casts value to the type it expects, so a caller must pair the right
 * constructor with the right method. Only executeRequest and createInstance branch on kind; every
 * other method assumes value already has the needed type and fails with a ClassCastException
 * otherwise. The work covers reading a cached settings JSON file, loading banner ads, swiping
 * views away, forwarding connection and timing events, calling remote services through Parcels,
 * routing session log messages, and building objects for JSON deserialization. It also covers
 * encoding JSON, copying a content provider query into a map, and dispatching navigation drawer
 * items in the main activity. Instances share no state beyond their own two fields.
 */
package app.dispatch;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.HelpActivity;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.TripsListActivity;
import air.StrelkaSD.Views.MapView;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.Location;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import androidx.collection.ArrayMap;

import adcallback.BannerLoadCallback;

import adrequest.AdSettings;

import adload.AdComponentFactory;

import adsapi.AdKind;
import adsapi.AdRequestData;
import adsapi.RecordSupport;

import adtasks.BannerLoadTask;

import adview.BannerLoader;

import analytics.EventFilter;
import analytics.EventListener;

import appset.AppSetCallback;
import appset.AppSetClient;
import appset.AppSetServiceProxy;
import appset.ParcelUtil;

import appsetmodel.AppSetRequest;

import binding.BindContext;
import binding.BorderHost;

import callbacks.Notifier;


import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.bb_2;
import com.google.android.gms.internal.ads.fy0;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.lf;
import com.google.android.gms.internal.ads.pc1;
import com.google.android.gms.internal.ads.s41;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.location.LocationResult;
import snackbar.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonIOException;

import connection.CloseListener;
import connection.ConnectionHandler;
import connection.SuspendListener;

import connector.EventConnector;
import connector.EventConnectorImpl;

import crashreport.EventReceiver;

import app.holder.DataHolder;

import divmodel.BorderSpec;

import expressions.ValueResolver;

import factory.ObjectFactory;

import filestore.FileStore;

import gmsapi.ApiHandle;

import gmsclient.ApiClient;
import gmsclient.BaseServiceClient;
import gmsclient.ConnectionInfo;
import gmsclient.RemoteCall;

import indicator.ViewExtensions;

import app.holder.GeoUtils;

import ioutil.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import jsonenc.EncoderConfig;
import jsonenc.EncoderContext;

import location.ServiceConnector;
import location.LocationServiceClient;
import location.ParcelReader;
import location.ServiceHolder;

import locationapi.LocationClient;
import locationapi.LocationFeatures;
import locationapi.LocationResultCallback;

import logging.Logger;

import menu.MenuCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import radar.RadarController;


import org.json.JSONObject;

import reflection.ReflectionHelpers;

import registry.ComponentRegistry;


import sessions.EventSink;
import sessions.NoOpCancelListener;
import sessions.SessionState;
import sessions.SessionStates;
import sessions.SessionStatus;
import sessions.SessionStore;
import sessions.SessionTracker;

import snackbar.DismissHandler;

import tasks.PendingResult;
import tasks.ResultContinuation;
import tasks.ResultSource;

import timing.RequestListener;


import viewsupport.ViewSupport;

import widgets.WidgetController;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the behaviour
 * and {@code value} holds the object it works on.
 */
public final class MultiTypeHolder implements fy0, s41,
        RemoteCall, SuspendListener, CloseListener, RequestListener,
        Notifier, MenuCallback,
        EventReceiver, ResultContinuation, ObjectFactory {

    /**
     * Target object for the selected behaviour; its runtime type must match what the called method
     * casts it to, for example a File for readCachedSettings or a SwipeDismissBehavior for
     * dismissView.
     */
    public Object value;

    /**
     * Behaviour selector read only by executeRequest (5 means the app-set request, any other value
     * the last-location request) and createInstance (25 means an empty EnumSet, any other value a
     * no-arg constructor call).
     */
    public int kind;

    /**
     * Stores kind and value as given, with no check that value fits kind.
     */
    public MultiTypeHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public MultiTypeHolder(int kind, Object value, int flags) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Returns the JSON object parsed from the File in value; it gives null when the file does not
     * exist or when reading or parsing fails, and it logs any such failure.
     */
    public JSONObject readCachedSettings() {
        // Stays null when the file does not exist, so the finally block can pass null to
        // closeQuietly.
        FileInputStream stream = null;
        JSONObject settings = null;
        try {
            // A value that is not a File throws a ClassCastException here, which the catch below
            // logs, so the method returns null.
            File file = (File) this.value;
            if (file.exists()) {
                stream = new FileInputStream(file);
                // Reads the whole file into a string before parsing; malformed JSON throws a
                // JSONException that the catch below handles.
                settings = new JSONObject(IoUtils.readFully(stream));
            }
        } catch (Exception e) {
            Logger.shared.error("Failed to fetch cached settings", e);
        } finally {
            IoUtils.closeQuietly(stream, "Error while closing settings cache file.");
        }
        return settings;
    }

    /**
     * Loads a banner ad for the request and reports the outcome to callback, choosing between two
     * paths with two flags.
     */
    public static void loadBannerAd(Context context, AdRequestData request, BannerLoadCallback callback) {
        AdKind format = AdKind.BANNER;
        lf.a(context);
        // Both flags must be true to hand a BannerLoadTask to at.b.execute; otherwise a yo is
        // built from the context, the BANNER format and request.payload, and M is called on it
        // with the callback.
        if ((Boolean) kg.j.k() && (Boolean) AdSettings.instance.flags.get(lf.x9)) {
            at.b.execute(new BannerLoadTask(context, request, callback));
        } else {
            (new yo(context, format, request.payload, null, 0)).M(callback);
        }
    }

    /**
     * Sets kind 28 with a new empty Rect as value.
     */
    public MultiTypeHolder() {
        this.kind = 28;
        this.value = new Rect();
    }

    /**
     * If the behaviour allows the view to be dismissed, this moves the view by its full width,
     * makes it fully transparent, notifies the dismiss listener and returns true; otherwise it
     * returns false and leaves the view unchanged.
     */
    @Override
    public final boolean dismissView(View view) {
        if (((SwipeDismissBehavior) this.value).canSwipeDismissView(view)) {
            WeakHashMap animators = ViewSupport.propertyAnimators;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = view.getLayoutDirection() == 1;
            int direction = ((SwipeDismissBehavior) this.value).swipeDirection;
            // Slide the view out towards the side it is swiped to
            ViewSupport.offsetLeftAndRight(view,
                    direction == 0 && isRtl || direction == 1 && !isRtl ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            // The listener is optional; without one, the view is still moved and hidden.
            DismissHandler listener = ((SwipeDismissBehavior) this.value).listener;
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }

        return false;
    }

    /**
     * Forwards the event to the ConnectionHandler held in value.
     */
    @Override
    public final void onConnectionClosed() {
        ((ConnectionHandler) this.value).onConnectionClosed();
    }

    /**
     * Passes the suspension cause through unchanged to the ConnectionHandler in value.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
        ((ConnectionHandler) this.value).onConnectionSuspended(cause);
    }

    @Override
    public final void onEmpty() {
    }

    /**
     * Reverses the usual roles: value holds the LocationResult, and the argument is the callback
     * that receives it.
     */
    @Override
    public final void onLocationResult2(Object callback) {
        ((LocationResultCallback) callback).onLocationResult((LocationResult) this.value);
    }

    @Override
    public final void onUnused(MenuBuilder menu) {
    }

    /**
     * Logs the time elapsed since startTime together with the error code and message. Both timing
     * methods use System.currentTimeMillis, so startTime must come from the same clock; for
     * example, startTime 1000 with a current time of 1250 logs 250.
     */
    @Override
    public final void recordEvent(long startTime, int code, String message) {
        ((RequestTimer) this.value).reporter.logDurationWithError(code, System.currentTimeMillis() - startTime, (String) null, (String) null, message);
    }

    /**
     * Error-free variant that logs only the code and the elapsed milliseconds.
     */
    @Override
    public final void recordTiming(int code, long startTime) {
        ((RequestTimer) this.value).reporter.logDuration(code, System.currentTimeMillis() - startTime);
    }

    /**
     * Runs a remote call on a connected client. For kind 5 it sends an app-set request, and for
     * any other kind it reads a location synchronously and sets it as the result. Any throwable,
     * checked or not, escapes unchanged through rethrow.
     */
    @Override
    public final void executeRequest(ApiClient client, Object resultSource) {
        try {
            switch (this.kind) {
                case 5: {
                    BaseServiceClient appSetClient = (AppSetClient) client;
                    ResultSource source = (ResultSource) resultSource;
                    AppSetServiceProxy service = (AppSetServiceProxy) appSetClient.getService();
                    AppSetRequest request = new AppSetRequest(null, null);
                    AppSetCallback callback = new AppSetCallback(source);
                    // Fills the request Parcel in a fixed order: interface token, the int 1, the
                    // request object, then the callback binder.
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
                    int initFlag = ParcelUtil.initFlag;
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeStrongBinder(callback);
                    Parcel reply = Parcel.obtain();
                    // Sends transaction code 1 with flags 0, so the call is not one-way and waits
                    // for the reply; readException rethrows any exception that the service wrote
                    // into the reply.
                    try {
                        service.remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    // This branch hands source only to AppSetCallback and never sets a result on
                    // it directly.
                    return;
                }
                default: {
                    // In this branch value must be a LocationClient, whose attributionTag may be
                    // sent below.
                    ApiHandle api = (LocationClient) this.value;
                    LocationServiceClient locationClient = (LocationServiceClient) client;
                    ResultSource source = (ResultSource) resultSource;
                    ConnectionInfo connectionInfo = locationClient.connectionInfo;
                    // Checks whether the connected service listed the lastLocation feature; when
                    // connectionInfo is null, a null feature array is passed instead.
                    boolean supportsTag = ArrayUtils.contains(connectionInfo != null ? connectionInfo.features : null,
                            LocationFeatures.lastLocation);
                    ServiceHolder holder = locationClient.serviceHolder;
                    Location location;
                    // With the feature, call code 80 sends the client's attribution tag; without
                    // it, call code 7 sends the bare Parcel from p2. Both read a Location from the
                    // reply and then recycle the reply.
                    if (supportsTag) {
                        ServiceConnector connector = holder.connector;
                        // Throws if the client is not connected, before the service is fetched.
                        connector.client.checkConnected();
                        bb_2 service = connector.getService();
                        Parcel data = service.p2();
                        data.writeString(api.attributionTag);
                        Parcel reply = service.Z3(data, 80);
                        location = (Location) ParcelReader.readParcelable(reply, Location.CREATOR);
                        reply.recycle();
                    } else {
                        ServiceConnector connector = holder.connector;
                        connector.client.checkConnected();
                        bb_2 service = connector.getService();
                        Parcel reply = service.Z3(service.p2(), 7);
                        location = (Location) ParcelReader.readParcelable(reply, Location.CREATOR);
                        reply.recycle();
                    }
                    // Completes the task with the location read above.
                    source.setResult(location);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrow throws thrown itself, so checked exceptions such as RemoteException pass
            // through without wrapping, and this throw statement is never reached.
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards a bundle as event _ae with origin clx, but only when clx is not among the blocked
     * origins and the params pass validation.
     */
    @Override
    public final void logEvent(Bundle params) {
        EventConnectorImpl connector = (EventConnectorImpl) ((EventConnector) this.value);
        if (!EventFilter.blockedOrigins.contains("clx") && EventFilter.isValidParams(params)) {
            // Modifies the caller's bundle in place before it is wrapped in an x1_2 and handed to
            // f.
            params.putLong("_r", 1L);
            n1_2 measurement = (n1_2) connector.sdk.delegate;
            measurement.f(new x1_2(measurement, "clx", "_ae", params, true));
        }

    }

    /**
     * Picks one of the session store's log sinks from the level, then calls the sink overload that
     * matches the number of params.
     */
    public final void logMessage(int level, String message, List messageParams, boolean tRCAttributes, boolean userCacheNames) {
        int[] levelMap = SessionTracker.levelMap;
        // level is a 1-based index into levelMap: 0 throws a NullPointerException through throw
        // null, and a value above levelMap.length throws ArrayIndexOutOfBoundsException.
        if (level == 0) {
            throw null;
        }
        EventSink sink;
        // Mapped values 1 to 4 select debug, error, warning and info; any other mapped value falls
        // through to verbose.
        switch (levelMap[level - 1]) {
            case 1:
                sink = ((NoOpCancelListener) this.value).getStore().debugLog;
                break;
            case 2: {
                SessionStore store = ((NoOpCancelListener) this.value).getStore();
                // For errors and warnings, tRCAttributes true selects the internal sink first;
                // otherwise userCacheNames false selects the other sink and true the plain one.
                // For example, mapped 2 with false and true gives errorLog.
                if (tRCAttributes) {
                    sink = store.internalErrorLog;
                } else if (!userCacheNames) {
                    sink = store.otherErrorLog;
                } else {
                    sink = store.errorLog;
                }
                break;
            }
            case 3: {
                SessionStore store = ((NoOpCancelListener) this.value).getStore();
                if (tRCAttributes) {
                    sink = store.internalWarningLog;
                } else if (!userCacheNames) {
                    sink = store.otherWarningLog;
                } else {
                    sink = store.warningLog;
                }
                break;
            }
            case 4:
                sink = ((NoOpCancelListener) this.value).getStore().infoLog;
                break;
            default:
                sink = ((NoOpCancelListener) this.value).getStore().verboseLog;
                break;
        }

        // Only one to three params are spread into arguments; zero or more than three params log
        // the message alone and drop the params.
        int paramCount = messageParams.size();
        if (paramCount != 1) {
            if (paramCount != 2) {
                if (paramCount != 3) {
                    sink.log(message);
                } else {
                    sink.logWithThreeArgs(message, messageParams.get(0), messageParams.get(1), messageParams.get(2));
                }
            } else {
                // The one- and two-argument overloads take the first param before the message,
                // while the three-argument overload takes the message first.
                sink.logWithArgs(messageParams.get(0), message, messageParams.get(1));
            }
        } else {
            sink.logWithArg(messageParams.get(0), message);
        }
    }

    /**
     * Builds a new component on each call from the factory's own context, with only the BANNER
     * name set, and returns the loader from its bannerProvider.
     */
    @Override
    public final BannerLoader getBannerAd() {
        AdComponentFactory factory = (AdComponentFactory) this.value;
        return (BannerLoader) factory.createComponent(factory.context, null, "BANNER", null, null).bannerProvider.get();
    }

    /**
     * Returns true only when the session state's appId is null or empty and its store, once
     * initialized, is loggable at level 3. Any non-empty appId gives false without touching the
     * store.
     */
    public final boolean isConnected() {
        if (TextUtils.isEmpty(((SessionState) this.value).appId)) {
            SessionStore store = ((SessionState) this.value).store;
            SessionState.ensureInitialized(store);
            if (store.isLoggable(3)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates objects for deserialization: kind 25 gives an empty EnumSet of the element type, and
     * any other kind calls the stored no-arg Constructor.
     */
    @Override
    public final Object createInstance() {
        switch (this.kind) {
        case 25:
            Type type = (Type) this.value;
            // Works only for a parameterized type whose first argument is a concrete Class; for
            // example, EnumSet<TimeUnit> gives EnumSet.noneOf(TimeUnit.class), while a raw EnumSet
            // or a type-variable or wildcard argument throws JsonIOException.
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type instanceof Class) {
                    return EnumSet.noneOf((Class) type);
                } else {
                    throw new JsonIOException("Invalid EnumSet type: " + ((Type) this.value).toString());
                }
            }

            throw new JsonIOException("Invalid EnumSet type: " + ((Type) this.value).toString());
        default:
            // InvocationTargetException is unwrapped so that the constructor's own exception
            // becomes the cause; the other failures keep the reflection exception as the cause.
            try {
                return ((Constructor) this.value).newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelpers.describeConstructor((Constructor) this.value) + "' with no args", e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelpers.describeConstructor((Constructor) this.value) + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
                RecordSupport recordSupport = ReflectionHelpers.recordSupport;
                throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            }
        }
    }

    /**
     * Encodes into an in-memory writer; an IOException is swallowed, and whatever text was written
     * before it is returned.
     */
    public final String toJsonString(Object paramObject) {
        StringWriter sw = new StringWriter();
        try {
            writeJson(paramObject, (Writer) sw);
        }
        catch (IOException ex) {
        }
        return sw.toString();
    }

    /**
     * Builds a new EncoderContext on each call from the config's encoder maps, fallback encoder
     * and null-handling flag, so separate calls share no encoding state. It then encodes, finishes
     * the context and flushes its JsonWriter into out.
     */
    public final void writeJson(Object value, Writer out) throws IOException {
        EncoderConfig config = (EncoderConfig) this.value;
        EncoderContext con = new EncoderContext(out, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
        con.encode(value);
        con.finish();
        con.jsonWriter.flush();
    }

    /**
     * A BorderHost view applies the border itself. Any other view gets the shadow elevation
     * dimension only when the border exists and is non-empty, its hasShadow expression is true and
     * no explicit shadow is set; otherwise it gets elevation 0, which also clears an elevation set
     * earlier.
     */
    public static void applyElevation(View view, BindContext context, BorderSpec borderScale) {
        if (view instanceof BorderHost) {
            ((BorderHost) view).applyBorder(view, context, borderScale);
        } else {
            float elevation = 0.0f;
            if (borderScale != null && !ViewExtensions.isEmptyBorder(borderScale)) {
                ValueResolver resolver = context.resolver;
                // hasShadow is evaluated through context.resolver on every call rather than read
                // as a fixed flag.
                if ((Boolean) borderScale.hasShadow.evaluate(resolver) && borderScale.shadow == null) {
                    elevation = view.getResources().getDimension(R.dimen.div_shadow_elevation);
                }
            }

            view.setElevation(elevation);
        }

    }

    /**
     * Parses a one-character status code: null, empty or longer strings give UNINITIALIZED, and a
     * single character goes to SessionStates.fromCode. For example, "ab" gives UNINITIALIZED
     * without its characters being looked at. The status is wrapped with kind 11.
     */
    public static MultiTypeHolder fromName(String code) {
        SessionStatus status;
        if (TextUtils.isEmpty((CharSequence) code) || code.length() > 1) {
            status = SessionStatus.UNINITIALIZED;
        } else {
            status = SessionStates.fromCode(code.charAt(0));
        }
        return new MultiTypeHolder(11, status);
    }

    /**
     * Configures the behaviour before storing it. The alpha start and end fractions become 0.1 and
     * 0.6, since min(max(0, 0.1), 1) is 0.1 and likewise for 0.6, and the swipe direction is reset
     * to 0.
     */
    public MultiTypeHolder(SwipeDismissBehavior behavior) {
        this.kind = 18;
        this.value = behavior;
        behavior.alphaStartSwipeDistance = Math.min(Math.max(0.0F, 0.1F), 1.0F);
        behavior.alphaEndSwipeDistance = Math.min(Math.max(0.0F, 0.6F), 1.0F);
        behavior.swipeDirection = 0;
    }

    /**
     * Kind 15 keeps the toggle group as value.
     */
    public MultiTypeHolder(MaterialButtonToggleGroup group) {
        this(15, group);
    }

    /**
     * Kind 23 stores the settings cache File inside the store's files directory, which
     * readCachedSettings later reads.
     */
    public MultiTypeHolder(FileStore fileStore) {
        this.kind = 23;
        this.value = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
    }

    /**
     * Kinds 29 and 27 keep the given object unchanged as value.
     */
    public MultiTypeHolder(WidgetController controller) {
        this.kind = 29;
        this.value = controller;
    }

    public MultiTypeHolder(ComponentRegistry registry) {
        this.kind = 27;
        this.value = registry;
    }

    /**
     * Copies a two-column content provider query into a map. It returns an empty map when no
     * client can be acquired, the cursor is null or has no rows, the rows are not all read, or a
     * RemoteException occurs.
     */
    public final Object queryToMap() {
        x4_2 source = (x4_2) this.value;
        // An unstable client lets a crash of the provider process surface as a RemoteException
        // instead of ending this process.
        ContentProviderClient client = source.b.acquireUnstableContentProviderClient(source.c);
        if (client == null) {
            return Collections.emptyMap();
        }
        // try-with-resources closes the cursor before the finally block releases the client.
        try (Cursor cursor = client.query(source.c, x4_2.j, null, null, null)) {
            if (cursor == null) {
                return Collections.emptyMap();
            }

            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }

            Map map;
            // Up to 256 rows use a compact ArrayMap; larger results use a HashMap sized to count
            // with load factor 1.0, so for example 300 rows fit into capacity 512 without
            // rehashing.
            if (count <= 256) {
                map = new ArrayMap(count);
            } else {
                map = new HashMap(count, 1.0F);
            }

            while (cursor.moveToNext()) {
                // Column 0 is the key and column 1 the value; a repeated key keeps the value from
                // its last row.
                map.put(cursor.getString(0), cursor.getString(1));
            }

            // An incomplete read yields no values at all
            if (!cursor.isAfterLast()) {
                return Collections.emptyMap();
            }

            return map;
        } catch (RemoteException e) {
            return Collections.emptyMap();
        } finally {
            client.release();
        }
    }
    
    /**
     * Registers an event listener at most once. Under the lock on measurement.e it returns early
     * if an existing pair's first element equals the listener, and otherwise appends a pair of the
     * listener and a new l1_2 wrapper.
     */
    public final void addListener(EventListener listener)
    {
        n1_2 measurement = (n1_2) this.value;
        l1_2 wrapper;
        synchronized (measurement.e)
        {
            // The size is read once under the lock, and the loop only reads, so the scan and the
            // append see the same list.
            int size = measurement.e.size();
            int index = 0;

            while (true)
            {
                if (index >= size)
                {
                    wrapper = new l1_2(listener);
                    measurement.e.add(new Pair(listener, wrapper));
                    break;
                }

                if (listener.equals((((Pair) measurement.e.get(index)).first)))
                {
                    return;
                }

                ++index;
            }
        }

        // The registration call runs outside the lock. When i is null, or the call throws one of
        // the listed exceptions, an o1_2 task is handed to f instead.
        if (measurement.i != null)
        {
            try
            {
                // Success returns here, so the o1_2 fallback below runs only after a failure or
                // when i is null.
                measurement.i.registerOnMeasurementEventListener(wrapper);
                return;
            }
            catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e)
            {}
        }

        measurement.f(new o1_2(measurement, wrapper, 2));
    }
	
	/**
	 * Throws the given throwable unchanged, using the unchecked cast to T to hide whether it is
	 * checked. It never returns; the RuntimeException return type only lets callers write throw
	 * rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    
    /**
     * Ignores result and returns what pc1.h gives for Boolean.TRUE.
     */
    @Override
    public final PendingResult toSuccessTask(Object result) {
        return pc1.h(Boolean.TRUE);
    }
	
    /**
     * Handles navigation drawer items, with value holding the MainActivity. It returns true for
     * every item when value is non-null, unknown ids included, and false only when value is null.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        NavigationView.OnNavigationItemSelectedListener listener = (NavigationView.OnNavigationItemSelectedListener) this.value;
        boolean handled = false;
        if (listener != null) {
            // Assumes the listener is the MainActivity; any other listener type throws a
            // ClassCastException.
            MainActivity activity = (MainActivity) listener;
            int itemId = item.getItemId();
            RadarController radarController = activity.radarController;
            switch (itemId) {
                case R.id.menu_background: {
                    // The item toggles the switch itself. Turning it on runs handleColdStart, and
                    // turning it off clears MainApplication.serviceStarted and refreshes the
                    // screen.
                    Switch backgroundMode = activity.findViewById(R.id.switch_background_mode);
                    backgroundMode.setChecked(!backgroundMode.isChecked());
                    if (backgroundMode.isChecked()) {
                        activity.handleColdStart();
                        break;
                    }
                    MainApplication.serviceStarted = false;
                    activity.updateScreenState();
                    break;
                }
                // The lite item only shows a pro-feature info dialog.
                case R.id.menu_background_lite:
                    activity.showInfoDialog(activity.getString(R.string.pro_feature_dialog_background_title),
                            activity.getString(R.string.pro_feature_dialog_background_description),
                            activity.getString(R.string.btn_got_it));
                    break;
                case R.id.menu_help:
                    activity.startActivity(new Intent(activity, HelpActivity.class));
                    break;
                // The four screen items (speedometer 0, radar 1, hud 2, map mode 3) each check
                // their drawer item, close the drawer, set uiMode and save it before calling
                // updateScreenState.
                case R.id.menu_hud:
                    activity.navigationView.setCheckedItem(R.id.menu_hud);
                    activity.drawerLayout.closeDrawers();
                    activity.uiMode = 2;
                    activity.saveUiMode();
                    // The HUD tutorial is shown only when gpsAccuracy is below 3.0; this branch
                    // never hides it again.
                    if (radarController.gpsAccuracy < 3.0F) {
                        activity.hudTutorial.setVisibility(View.VISIBLE);
                    }
                    activity.updateScreenState();
                    break;
                // Link items open a URL from a string resource through GeoUtils.openUrl.
                case R.id.menu_instagram:
                    GeoUtils.openUrl(activity, activity.getString(R.string.url_instagram_group));
                    break;
                case R.id.menu_map: {
                    // Requests a quick-login token with the app id, user token and beta-server
                    // flag, passing a kind 1 DataHolder on the activity as the callback handle.
                    DataHolder callbackHandle = new DataHolder(activity, 1, activity);
                    AppSettings settings = activity.settings;
                    String appUid = settings.getAppId();
                    String userToken = settings.getUserToken();
                    boolean isBetaMode = settings.getUseBetaServer();
                    activity.api.getQuickLoginToken(callbackHandle, appUid, userToken, isBetaMode);
                    break;
                }
                case R.id.menu_map_mode: {
                    activity.navigationView.setCheckedItem(R.id.menu_map_mode);
                    activity.drawerLayout.closeDrawers();
                    activity.uiMode = 3;
                    MapView mapView = activity.mapView;
                    // Map mode clears discoverMode and resets lastUpdateTime to 0, then moves the
                    // camera, updates markers and invalidates the view, all before the mode is
                    // saved.
                    mapView.discoverMode = false;
                    mapView.lastUpdateTime = 0L;
                    mapView.moveCamera();
                    mapView.updateMarkers();
                    mapView.invalidate();
                    activity.saveUiMode();
                    activity.updateScreenState();
                    break;
                }
                case R.id.menu_permissions:
                    activity.startActivity(new Intent(activity, PermissionActivity.class));
                    break;
                case R.id.menu_profile: {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    // Passes the caller name and the current GPS latitude and longitude to the
                    // profile screen as extras.
                    intent.putExtra("startFrom", "MainActivity");
                    intent.putExtra("userLat", radarController.gpsState.lat);
                    intent.putExtra("userLong", radarController.gpsState.lon);
                    activity.startActivity(intent);
                    break;
                }
                case R.id.menu_radar:
                    activity.navigationView.setCheckedItem(R.id.menu_radar);
                    activity.drawerLayout.closeDrawers();
                    activity.uiMode = 1;
                    activity.saveUiMode();
                    activity.updateScreenState();
                    break;
                case R.id.menu_settings:
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                    break;
                case R.id.menu_social_group:
                    GeoUtils.openUrl(activity, activity.getString(R.string.url_vkontakte_group));
                    break;
                case R.id.menu_speedometer:
                    activity.navigationView.setCheckedItem(R.id.menu_speedometer);
                    activity.drawerLayout.closeDrawers();
                    activity.uiMode = 0;
                    activity.saveUiMode();
                    activity.updateScreenState();
                    break;
                case R.id.menu_telegram:
                    GeoUtils.openUrl(activity, activity.getString(R.string.url_telegram_group));
                    break;
                case R.id.menu_trips_history:
                    activity.startActivity(new Intent(activity, TripsListActivity.class));
                    break;
                default:
                    break;
            }
            handled = true;
        }
        return handled;
    }
}

/*
 * Wraps many unrelated roles in one class: the integer `kind` picks the role, and each constructor
 * fills the untyped slots `context`, `obj1` and `obj0` with the objects that role needs. Each
 * method casts those slots to the types its own role expects, so it only works on an instance
 * built by the matching constructor; otherwise the cast throws ClassCastException. The roles
 * include reading styled attributes from a TypedArray with AppCompat resource lookups, providing
 * view models from a store and factory, and OkHttp callbacks that branch on `kind` to download
 * listeners, road-API settings or the camera sync queue. There are also builders that check
 * required properties, layout measuring helpers, and a database tag query. `obtain` creates the
 * TypedArray role, and `recycleAttributes` must come after its last read.
 */
package app.holder

import air.StrelkaHUDFREE.R
import air.StrelkaSD.API.ApiFileStore
import air.StrelkaSD.API.DownloadListener
import air.StrelkaSD.API.ServerReplyCallback
import air.StrelkaSD.API.SpeedApi
import air.StrelkaSD.DataBase.CameraDatabase
import air.StrelkaSD.HelpActivity
import air.StrelkaSD.MainApplication

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.RemoteException
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.CancellationSignal
import androidx.fragment.app.d1_2
import androidx.fragment.app.m0_2
import androidx.lifecycle.a1_2
import androidx.lifecycle.b1_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.v_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.y0_2

import com.google.android.gms.internal.ads.gt
import com.google.android.gms.internal.ads.pc0
import com.google.android.gms.internal.ads.vf
import com.google.android.gms.internal.measurement.c_2

import events.DataBaseUpdatedEvent

import j4.c3_2
import j4.d2_2

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Objects

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import r.r0_2

import model.CamRequest
import request.RequestCallback
import r4.TaskCallback

import app.ads.Clock

import x.z_2

/**
 * Implements several callback interfaces at once; which overrides do anything useful depends on
 * the kind set by the constructor that was used.
 */
@Suppress("UNUSED_PARAMETER")
class ResourceHolder : Callback, RequestCallback, DownloadListener, CancellationSignal.OnCancelListener, j1.g_2 {

    /** Selects which of the roles below this instance plays. */
    @JvmField
    var kind = 0

    /**
     * Sets kind 0x1D and leaves all three slots null.
     */
    constructor() {
        kind = 0x1D
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 0x16 gets three mutable lists for addSorted: names in context, primary values in
        // obj0 and secondary values in obj1. Kinds 0x1D, 0x12 and 0x13 keep null slots. Kind 0x14
        // gets a plain object in context, which suits the synchronized blocks below that lock on
        // context and throw if it is null. Any other kind gets immutable empty lists that cannot
        // be added to.
        when (kind) {
            0x16 -> {
                context = ArrayList<Any?>()
                obj1 = ArrayList<Any?>()
                obj0 = ArrayList<Any?>()
            }
            0x1B -> {
                context = c_2("", 0L, null)
                obj1 = c_2("", 0L, null)
                obj0 = ArrayList<c_2>()
            }
            0x1D, 0x12, 0x13 -> {
            }
            0x14 -> context = Any()
            else -> {
                context = Collections.emptyList<Any?>()
                obj1 = Collections.emptyList<Any?>()
            }
        }
    }

    /**
     * TypedArray holder
     */
    constructor(ctx: Context, typedArray: TypedArray) {
        // TypedArray role: context holds the Context used for AppCompat lookups and obj1 holds the
        // array; getFont later fills obj0 with a reusable TypedValue.
        kind = 0x9
        context = ctx
        obj1 = typedArray
    }

    /**
     * LocationManager Resource Holder
     */
    constructor(ctx: Context, location: LocationManager) {
        kind = 0x8
        obj0 = r0_2()
        context = ctx
        obj1 = location
    }

    /**
     * Lifecycle dispatch holder: keeps a registry for the given owner and a handler to post events on.
     */
    constructor(provider: androidx.lifecycle.t_2) {
        // The no-argument Handler binds to the Looper of the calling thread, so this constructor
        // must run on a thread that has one; postDispatch posts to it.
        kind = 0xD
        context = v_2(provider)
        obj1 = Handler()

    }

    /**
     * Creates a provider that keeps view models in the given store and
     * creates new ones with the given factory.
     */
    constructor(store: a1_2,
                factory: m0_2
    ) : this(store, factory, z1.a_2.b) {
        kind = 0xE
    }

    constructor(store: a1_2, factory: m0_2, flags: Int) : this(store, factory) {
        kind = 0xE
    }

    /**
     * Creates a provider that keeps view models in the given store and
     * creates new ones with the given factory.
     *
     * @param defaultCreationExtras extras passed to the factory
     */
    constructor(store: a1_2, factory: y0_2, defaultCreationExtras: z1.b_2) {
        // get reads all three slots: the store from context, the factory from obj1 and the default
        // extras from obj0.
        kind = 0xE
        context = store
        obj1 = factory
        obj0 = defaultCreationExtras
    }

    /**
     * Creates a provider that keeps view models in the store of the given owner.
     */
    constructor(owner: b1_2, factory: z1.c_2) : this(
        owner.viewModelStore,
        factory,
        if (owner is androidx.lifecycle.i_2) {
            // An owner that supplies its own default creation extras passes them on; any other
            // owner gets z1.a_2.b.
            owner.defaultViewModelCreationExtras
        } else {
            z1.a_2.b
        }
    ) {
        kind = 0xE
    }

    constructor(downloadTask: vf,
                loadAddress: Context,
                iconUri: Uri
    ) {
        kind = 0x17
        context = downloadTask
        obj1 = loadAddress
        obj0 = iconUri
    }

    /**
     * GMS measurement holder
     */
    constructor(objectResult: c_2) {
        // obj1 keeps a clone taken at construction, so later changes to the passed object do not
        // reach it; obj0 starts as an empty list that clone() copies entry by entry.
        kind = 0x1B
        context = objectResult
        obj1 = objectResult.clone() as c_2
        obj0 = ArrayList<c_2>()
    }

    constructor(database: j2.z_2) {
        // Kind 0 role: queryTags uses the database in context; both helpers are built with a
        // reference back to this instance.
        kind = 0
        context = database
        obj1 = DaoAdapter(this, database, 6)
        obj0 = DaoStatement(this, database, 2)
    }

    /**
     * Takes the same slots as the next constructor in a different argument order. The network
     * callbacks below expect context to hold the listener, callback or CamRequest, obj1 to hold
     * the Gson instance and obj0 to hold the SpeedApi.
     */
    constructor(extra: Any?, target: Any?, data: Any?, kind: Int) {
        this.kind = kind
        obj0 = extra
        context = target
        obj1 = data
    }

    /**
     * flags is accepted but never read.
     */
    constructor(target: Any?, data: Any?, extra: Any?, kind: Int, flags: Int) {
        this.kind = kind
        context = target
        obj1 = data
        obj0 = extra
    }

    constructor(name: String, source: b5.b_2, target: y2.d_2) {
        kind = 0x19
        obj0 = name
        context = source
        obj1 = target
    }

    constructor(container: q0.e_2) {
        // Layout role: measure reuses the single record in obj1 for every call, and solveWithSize
        // runs the container kept in obj0.
        kind = 0xA
        context = ArrayList<Any?>()
        obj1 = r0.b_2()
        obj0 = container
    }

    constructor(source: y4.e0_2, callback: TaskCallback) {
        kind = 0x1A
        context = source
        obj1 = callback
        obj0 = y4.d0_2.b
    }

    /**
     * Releases the TypedArray; the getters below may not read it afterwards, so call this once all
     * reads are done.
     */
    fun recycleAttributes() {
        (obj1 as TypedArray).recycle()
    }
    /**
     * These three slots hold role-specific objects whose types depend on kind, as set up by each
     * constructor.
     */
    @JvmField
    var obj0: Any? = null
    @JvmField
    var obj1: Any? = null
    @JvmField
    var context: Any? = null

    fun getText2(index: Int): CharSequence? {
        return (obj1 as TypedArray).getText(index)
    }

    override fun getDescription(): ClipDescription {
        return obj1 as ClipDescription
    }

    fun hasValue2(index: Int): Boolean {
        return (obj1 as TypedArray).hasValue(index)
    }

    /**
     * Measures a widget through the given measurer and copies the result back to the widget.
     */
    fun measure(measurer: s0.e_2, widget: q0.d_2, useCurrentDimensions: Boolean): Boolean {
        // The same record object is filled on every call, so measurements must not overlap. The
        // two behaviour values come from widget.c0, and the current sizes come from widget.j() and
        // widget.g().
        val result = obj1 as r0.b_2
        val behaviours = widget.c0
        result.a = behaviours[0]
        result.b = behaviours[1]
        result.c = widget.j()
        result.d = widget.g()
        result.i = false
        result.j = useCurrentDimensions
        val horizontalMatch = result.a == 3
        val verticalMatch = result.b == 3
        // Both checks need widget.L to be positive, so a zero or negative L never changes a
        // behaviour value.
        val horizontalRatio = horizontalMatch && widget.L > 0.0f
        val verticalRatio = verticalMatch && widget.L > 0.0f
        val behaviourFlags = widget.l
        // Example: with c0 = [3, 2], L = 1.5 and l = [4, 0], the first behaviour becomes 1 and the
        // second stays 2 before the measurer is called.
        if (horizontalRatio && behaviourFlags[0] == 4) {
            result.a = 1
        }
        if (verticalRatio && behaviourFlags[1] == 4) {
            result.b = 1
        }
        // The measurer fills the e, f, g, h and i fields of the record, and the lines below copy
        // them back onto the widget.
        measurer.a(widget, result)
        widget.v(result.e)
        widget.s(result.f)
        widget.w = result.h
        widget.P = result.g
        widget.w = result.g > 0
        // The flag is cleared after the measurer is done, so a later call only sees it set when it
        // passes true again.
        result.j = false
        return result.i
    }

    /**
     * The runnable posted last time is run synchronously first, so the earlier event is always
     * handled before the new one is queued at the front of the handler's queue.
     */
    fun postDispatch(event: androidx.lifecycle.m_2) {
        val previous = obj0 as u0_2?
        previous?.run()
        val runnable = u0_2(context as v_2, event)
        obj0 = runnable
        (obj1 as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * A null name fails here at once, while buildTransportContext checks again for a name that was
     * never set.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        context = backendName
    }

    fun setPriority(priority: p3.c_2?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        obj0 = priority
    }

    /**
     * The callbacks are stored before the controller is checked, so if no controller is present
     * yet, setVideoController can forward them later. A RemoteException from the controller is
     * logged and not rethrown.
     */
    fun setVideoLifecycleCallbacks(callbacks: pc0?) {
        synchronized(context!!) {
            obj0 = callbacks
            val controller = obj1 as d2_2?
            if (controller != null) {
                try {
                    controller.U2(c3_2(callbacks))
                } catch (e: RemoteException) {
                    gt.d("Unable to call setVideoLifecycleCallbacks on video controller.", e)
                }
                return
            }
        }
    }

    /**
     * Saves layout.Q and layout.R and sets both to zero while the size is set through v and s. It
     * then restores them, raising a negative value to zero; for example, a saved Q of -5 comes
     * back as 0. Last, it calls B on the container kept in obj0.
     */
    fun solveWithSize(layout: q0.e_2, width: Int, height: Int) {
        val minWidth = layout.Q
        val minHeight = layout.R
        layout.Q = 0
        layout.R = 0
        layout.v(width)
        layout.s(height)
        if (minWidth < 0) {
            layout.Q = 0
        } else {
            layout.Q = minWidth
        }
        if (minHeight < 0) {
            layout.R = 0
        } else {
            layout.R = minHeight
        }
        (obj0 as q0.e_2).B()
    }

    /** Inserts the name keeping the lists ordered by primary, then by secondary value. */
    fun addSorted(name: String, primary: Double, secondary: Double) {
        // Scans linearly for the first entry that orders after the new one; an equal pair goes
        // after the existing ones. Example: with primaries [1.0, 2.0] and secondaries [5.0, 3.0],
        // adding (2.0, 1.0) stops at index 1, while adding (2.0, 3.0) appends at index 2.
        var i = 0
        while (i < (context as List<*>).size) {
            val primaryValue = (obj0 as List<Double>)[i]
            val secondaryValue = (obj1 as List<Double>)[i]
            if (primary < primaryValue || primaryValue == primary && secondary < secondaryValue) {
                break
            }
            i++
        }
        (context as MutableList<String>).add(i, name)
        (obj0 as MutableList<Double>).add(i, primary)
        (obj1 as MutableList<Double>).add(i, secondary)
    }

    /**
     * The nested call to setVideoLifecycleCallbacks locks the same monitor again; JVM monitors are
     * reentrant, so this does not deadlock.
     */
    fun setVideoController(controller: d2_2?) {
        synchronized(context!!) {
            obj1 = controller
            val callbacks = obj0 as pc0?
            if (callbacks != null) {
                setVideoLifecycleCallbacks(callbacks)
            }
        }
    }

    override fun a(): Uri {
        return context as Uri
    }

    override fun k(): Any? {
        return null
    }

    fun getBoolean2(index: Int, defaultValue: Boolean): Boolean {
        return (obj1 as TypedArray).getBoolean(index, defaultValue)
    }

    fun getColorStateList2(index: Int): ColorStateList? {
        // A resource reference is resolved through AppCompatResources.getColorStateList first. When
        // there is no reference, or it returns null, the TypedArray's own value is used.
        if ((obj1 as TypedArray).hasValue(index)) {
            val resourceId = (obj1 as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val value = AppCompatResources.getColorStateList(context as Context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return (obj1 as TypedArray).getColorStateList(index)
    }

    fun getDimensionOffset(index: Int, defaultValue: Int): Int {
        return (obj1 as TypedArray).getDimensionPixelOffset(index, defaultValue)
    }

    fun getDimensionSize(index: Int, defaultValue: Int): Int {
        return (obj1 as TypedArray).getDimensionPixelSize(index, defaultValue)
    }

    /**
     * Unlike getColorStateList2, a nonzero resource id returns the AppCompat result directly, even
     * when that result is null, with no fallback to the array's own drawable.
     */
    fun getDrawable2(index: Int): Drawable? {
        if ((obj1 as TypedArray).hasValue(index)) {
            val resourceId: Int = (obj1 as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(context as Context, resourceId)
            }
            return (obj1 as TypedArray).getDrawable(index)
        }
        return (obj1 as TypedArray).getDrawable(index)
    }

    /**
     * The object returned by z_2.a() is locked while it looks up the resource id. Without a value
     * or without a resource reference this returns null and never reads an inline drawable.
     */
    fun getCachedDrawable(index: Int): Drawable? {
        if ((obj1 as TypedArray).hasValue(index)) {
            val resourceId = (obj1 as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = z_2.a()
                val ctx = context as Context
                synchronized(manager) {
                    return manager.a.g(ctx, true, resourceId)
                }
            }
            return null
        }
        return null
    }

    /**
     * For custom `font` attribute.
     */
    fun getFont(index: Int, defStyleAttr: Int, callback: x.y0_2?): Typeface? {
        val resourceId = (obj1 as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            // The TypedValue is created on first use and kept in obj0, so later font lookups reuse
            // it.
            if (obj0 as TypedValue? == null) {
                obj0 = TypedValue()
            }
            val ctx = context as Context
            val typedValue = obj0 as TypedValue
            // A restricted Context gives null instead of loading the font.
            return if (!ctx.isRestricted) {
                y0.q_2.c(ctx, resourceId, typedValue, defStyleAttr, callback, true, false)
            } else null
        }
        return null
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        // Only kind 0x1B can be cloned. The copy's context is a clone of this context, its obj1 is
        // cloned again by the constructor, and each list entry is cloned, so the copy shares no
        // c_2 object with the original.
        if (kind == 0x1B) {
            val clone = ResourceHolder(
                (context as c_2).clone() as c_2
            )
            for (response in obj0 as List<c_2>) {
                (clone.obj0 as MutableList<c_2>).add(
                    response.clone() as c_2
                )
            }
            return clone
        }
        throw CloneNotSupportedException()
    }

    fun buildTransportContext(): s3.j_2 {
        // Collects the names of all missing fields into one message. For example, with neither
        // field set the text is "Missing required properties: backendName priority". The byte
        // array in obj1 is optional.
        var missing = if (context as String? == null) {
            " backendName"
        } else {
            ""
        }
        if (obj0 as p3.c_2? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return s3.j_2(context as String, obj1 as ByteArray?, obj0 as p3.c_2)
    }

    fun buildConfigValue(): x3.b_2 {
        // Works like buildTransportContext for three fields: delta in context, maxAllowedDelay in
        // obj1 and flags in obj0, each of which must be set.
        var missing = if (context as Long? == null) {
            " delta"
        } else {
            ""
        }
        if (obj1 as Long? == null) {
            missing = missing + " maxAllowedDelay"
        }
        if (obj0 as Set<*>? == null) {
            missing = missing + " flags"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return x3.b_2(context as Long, obj1 as Long, obj0 as Set<Any?>)
    }

    fun get(modelClass: Class<*>, key: String): v0_2 {
        val store = context as a1_2
        val viewModel = store.a[key] as v0_2?
        if (modelClass.isInstance(viewModel)) {
            val factory = obj1 as y0_2?
            val savedStateFactory: s0_2? = if (factory is s0_2) {
                factory
            } else {
                null
            }
            if (savedStateFactory != null) {
                val lifecycle = savedStateFactory.d
                if (lifecycle != null) {
                    val registry = savedStateFactory.e
                    p0_2.a(viewModel!!, registry!!, lifecycle)
                }
            }
            return viewModel!!
        }
        // The extras start as a copy of the default extras and add the key under w0_2.b, so the
        // factory can see which key it is creating for.
        val extras = z1.e_2(obj0 as z1.b_2)
        extras.a.put(w0_2.b, key)
        val created: v0_2 = try {
            (obj1 as y0_2).b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (obj1 as y0_2).a(modelClass)
        }
        val targetStore = context as a1_2
        // A model already stored under the key but of another class is replaced, and b() is called
        // on the replaced one.
        val previous = targetStore.a.put(key, created) as v0_2?
        previous?.b()
        return created
    }

    fun getInt2(index: Int, defaultValue: Int): Int {
        return (obj1 as TypedArray).getInt(index, defaultValue)
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation2(type: String) : Location? {
        // A disabled provider and any exception, such as a SecurityException when location
        // permission is missing, both give null.
        return try {
            if ((obj1 as LocationManager).isProviderEnabled(type)) {
                (obj1 as LocationManager).getLastKnownLocation(type)
            } else null
        } catch (e: Exception) {
            null
        }
    }

    fun getResourceId2(index: Int, defaultValue: Int): Int {
        return (obj1 as TypedArray).getResourceId(index, defaultValue);
    }

    fun getString2(index: Int): String? {
        return (obj1 as TypedArray).getString(index)
    }

    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0x1 -> {
                val listener = context as DownloadListener
                e.toString()
                listener.onProgress(-1)
            }
            0x2 -> (context as ServerReplyCallback).onRoadsApiStateFailed()
            else -> {
                // Sync failure: isSyncing is cleared, then any pending sync runnable is removed
                // before the new one is posted 60 seconds later, so at most one retry from here is
                // waiting.
                Log.e(
                    "HUD_Speed",
                    "API:sendRequest Request Failure, message: " + e.toString()
                )
                val api = obj0 as SpeedApi
                api.isSyncing = false
                val handler = api.handler
                val task = api.syncRunnable
                handler.removeCallbacks(task)
                handler.postDelayed(task, 60000L)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // The response is closed once it has been handled.
        response.use {
            val responseBody = response.body
            if (kind == 0x1) {
                if (response.isSuccessful && responseBody != null) {
                    val body = responseBody.string()
                    val jsonObject = try {
                        (obj1 as com.google.gson.Gson).fromJson(body, com.google.gson.JsonObject::class.java)
                    } catch (ex: com.google.gson.JsonParseException) {
                        null
                    } ?: return (context as DownloadListener).onProgress(-1)
                    // Kind 1 passes a "result" field to onError. Otherwise it passes error.code to
                    // onProgress; a response that is not a success, has no body or no JSON, gives -1.
                    if (jsonObject.get("result") != null) {
                        (context as DownloadListener)
                            .onError(jsonObject.get("result").asString)
                    } else {
                        val listener = context as DownloadListener
                        val code = jsonObject.get("error").asJsonObject.get("code").asInt
                        jsonObject.get("error").asJsonObject.get("message").asString
                        listener.onProgress(code)
                    }
                } else {
                    (context as DownloadListener).onProgress(-1)
                }
            } else if (kind == 0x2) {
                if (response.isSuccessful && responseBody != null) {
                    val body = responseBody.string()
                    val jsonObject: com.google.gson.JsonObject
                    try {
                        jsonObject =
                            (obj1 as com.google.gson.Gson).fromJson(body, com.google.gson.JsonObject::class.java)
                    } catch (ex: com.google.gson.JsonParseException) {
                        Log.e("HUD_Speed", "API: getRoadApiParams() server answer json parsing error: " + ex.message)
                        (context as ServerReplyCallback).onRoadsApiStateFailed()
                        return
                    }
                    // Without a "result" field, or when the cache yields no parameters after the
                    // result is stored, the code falls through to onRoadsApiStateFailed, as it
                    // does for a response that is not a success.
                    if (jsonObject.get("result") != null) {
                        (obj0 as SpeedApi).roadApiConfig = jsonObject.get("result").asJsonObject
                        (obj0 as SpeedApi).roadApiParamsTime = Clock.now()

                        if ((obj0 as SpeedApi).getRoadApiParamsFromCache() != null) {
                            val roadApiParams = (obj0 as SpeedApi).getRoadApiParamsFromCache()!!
                            (context as ServerReplyCallback)
                                .onRoadsApiState(
                                    roadApiParams.accelerationThreshold, roadApiParams.speedThreshold, roadApiParams.rotationThreshold,
                                    roadApiParams.stabilizationTimeout, roadApiParams.sendEventRate, roadApiParams.allowed
                                )
                            return
                        }
                    }
                }
                (context as ServerReplyCallback).onRoadsApiStateFailed()
            }
            else {
                if (response.isSuccessful && responseBody != null) {
                    val result: String = responseBody.string()
                    // For type 1 requests, the returned oid is written to the sent item's row. The
                    // next request is then sent whether or not an oid came back.
                    // An answer that is not JSON is handled as a failed request: the item stays queued
                    // and is sent again after the retry delay.
                    if ((context as CamRequest).action.toInt() == 1) {
                        val jsonObject = try {
                            (obj1 as com.google.gson.Gson).fromJson(result, com.google.gson.JsonObject::class.java)
                        } catch (ex: com.google.gson.JsonParseException) {
                            null
                        } ?: return onFailure(call, IOException("server answer not in a JSON format: $result"))
                        if (jsonObject.get("result") != null) {
                            val jsonResult = jsonObject.get("result").asJsonObject
                            if (jsonResult.get("oid") != null) {
                                val oid: Int = jsonResult.get("oid").asInt
                                val database = (obj0 as SpeedApi).dataBase
                                val id = (context as CamRequest).camera.getId()
                                (database as CameraDatabase).changeCamId(id, oid)
                            }
                        }
                    }
                    (obj0 as SpeedApi).removeSyncedObject()
                } else {
                    if (responseBody != null) {
                        Log.e(
                            "HUD_Speed",
                            "API:sendRequest Response not success, message: " + responseBody.string()
                        )
                    }
                    // Same retry path as in onFailure: the queued item is kept and sync is
                    // scheduled again after 60 seconds.
                    val api = obj0 as SpeedApi
                    api.isSyncing =
                        false
                    val handler = api.handler
                    val task = api.syncRunnable
                    handler.removeCallbacks(task)
                    handler.postDelayed(task, 60000L)

                }
            }
        }
    }

    override fun onRequestError(errorCode: Int, msg: String) {
        when(kind) {
            // The error text "UNHANDLED_DOWNLOAD_ERROR" stops the whole tile batch by clearing the
            // pending URLs and the busy flag; any other error skips to the next tile.
            0x3 -> {
                Log.e("HUD_Speed",
                    "API: getBumpTiles Request Error, code: $errorCode, message: $msg")
                if (msg == "UNHANDLED_DOWNLOAD_ERROR") {
                    (obj0 as SpeedApi).pendingUrls.clear()
                    (obj0 as SpeedApi).isBumpTilesSyncBusy = false
                } else {
                    (obj0 as SpeedApi).downloadNextTile()
                }
            }
            else -> {
                // Posts an update with the current camera count, the error code and the byte 2,
                // then detaches the callback from the database's API.
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    DataBaseUpdatedEvent(
                        (obj0 as CameraDatabase).cams.size, errorCode, 2.toByte()))
                (obj0 as CameraDatabase).api.callback = null
            }
        }
    }

    override fun onError(msg: String) {
        // msg is joined into the URL as the ql query value. Context "demo" opens the page through
        // openWebPage with a fixed title, "edit" opens it through openUrl, and any other value
        // does nothing.
        val activity = obj0 as HelpActivity
        val url = activity.getString(
            if (activity.settings.getUseBetaServer()) R.string.url_radar_base_beta else R.string.url_radar_base) +
            "?ql=" + msg + "&goto=/map/actual/55/35/5"
        if (context as String == "demo") {
            GeoUtils.openWebPage(
                obj1 as Context,
                url,
                "RadarBase.info",
                true
            )
        } else if (context as String == "edit") {
            GeoUtils.openUrl((obj1 as Context), url)
        }
    }

    override fun onProgress(loadProgress: Int) {
        // loadProgress is not used. The URL is built from the same base string resource as in
        // onError, and in demo mode a fixed suffix is added.
        val activity = obj0 as HelpActivity
        val url =
            activity.getString(
                if (activity.settings.getUseBetaServer()) R.string.url_radar_base_beta else R.string.url_radar_base) +
                "map/actual/55/35/5"
        if (context as String == "demo") {
            val demoUrl = url + "?hmanw"
            GeoUtils.openWebPage(
                obj1 as Context,
                demoUrl,
                "RadarBase.info",
                true
            )
        } else if (context as String == "edit") {
            GeoUtils.openUrl(obj1 as Context, url)
        }
    }

    override fun onSuccess(fileName: String) {
        val tileName = obj1 as String
        // The files directory path is filled from the application Context only while it is still
        // the empty string, so later calls reuse it.
        if (ApiFileStore.filesDirPath == "") {
            ApiFileStore.filesDirPath = MainApplication.appContext.filesDir.toString()
        }
        // The downloaded file is moved to the tile path. The tile is recorded as loaded
        // before the next tile is requested.
        utils.Helpers.moveFile(
            ApiFileStore.filesDirPath + "/" + fileName,
            ApiFileStore.getTilesDirectory() + "/" + tileName
        )
        (obj0 as SpeedApi)
            .cachedFilePaths.add(ApiFileStore.getTilesDirectory() + "/" + (obj1 as String))
        (obj0 as SpeedApi).downloadNextTile()

    }

    /**
     * In the kind 0x17 role, obj0 holds the Uri passed as iconUri.
     */
    override fun f(): Uri {
        return obj0 as Uri
    }

    override fun b() {

    }

    /**
     * Cancelling ends the stored animator at once. The verbose logging branch only formats obj1
     * and writes nothing.
     */
    override fun onCancel() {
        (context as Animator).end()
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(obj1 as d1_2?)
        }
    }

    fun queryTags(id: String?): ArrayList<String?> {
        val _statement: j2.c0_2 = j2.c0_2.a(
            1,
            "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        )
        // SQL parameters are 1-based, and a null id is bound as SQL NULL rather than as a string.
        if (id == null) {
            _statement.k(1)
        } else {
            _statement.f(1, id)
        }
        (context as j2.z_2)
            .b()
        val _cursor: Cursor =
            utils.Helpers.query(
                context as j2.z_2, _statement
            )
        // The cursor and the statement are released in finally, even when reading a row throws. A
        // NULL tag column adds a null entry to the result.
        return try {
            val result = ArrayList<String?>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: String?
                _item = if (_cursor.isNull(0)) {
                    null
                } else {
                    _cursor.getString(0)
                }
                result.add(_item)
            }
            result
        } finally {
            _cursor.close()
            _statement.c()
        }
    }

    companion object {
        @JvmField
        var sInstance: ResourceHolder? = null

        /**
         * Reads the attributes with defStyleRes 0; the caller owns the returned holder and must
         * call recycleAttributes when done.
         */
        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?,
                   iss: IntArray, styleAttr: Int): ResourceHolder {
            return ResourceHolder(context,
                context.obtainStyledAttributes(set, iss, styleAttr, 0))}
    }

}

/*
 * SessionComponents implements several unrelated interfaces, and only read() depends on the
 * integer type fixed at construction. fetchSessionInfo() asks an installations client for a token
 * and an ID and returns them as a SessionInfo. process() copies registrar components that carry a
 * name, and parse() turns a settings JSON object into n7.Settings. Apart from type, the methods
 * share no state and can be called in any order. The companion looks up a SessionGenerator from
 * FirebaseApp.getInstance().
 */
package sessions

import com.google.android.gms.internal.ads.zn
import com.google.android.gms.internal.measurement.a8_2
import com.google.android.gms.internal.measurement.a9_2
import com.google.android.gms.internal.measurement.c8_2
import com.google.android.gms.internal.measurement.ca_2
import com.google.android.gms.internal.measurement.ea_2
import com.google.android.gms.internal.measurement.f8_2
import com.google.android.gms.internal.measurement.h8_2
import com.google.android.gms.internal.measurement.ha_2
import com.google.android.gms.internal.measurement.ia_2
import com.google.android.gms.internal.measurement.ja_2
import com.google.android.gms.internal.measurement.ka_2
import com.google.android.gms.internal.measurement.m8_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.oa_2
import com.google.android.gms.internal.measurement.q9_2
import com.google.android.gms.internal.measurement.qa_2
import com.google.android.gms.internal.measurement.s8_2
import com.google.android.gms.internal.measurement.s9_2
import com.google.android.gms.internal.measurement.ta_2
import com.google.android.gms.internal.measurement.u8_2
import com.google.android.gms.internal.measurement.va_2
import com.google.android.gms.internal.measurement.y8_2
import com.google.firebase.components.ComponentRegistrar
import g8.SessionGenerator
import g8.SessionInfo
import v6.FirebaseApp
import com.google.android.gms.tasks.Tasks
import org.json.JSONException
import org.json.JSONObject

class SessionComponents(var type: Int) : FlagValueSource, n7.SettingsJsonParser, a7.RegistrarProcessor {
    /**
     * The default type 19 falls into read()'s else branch, as does any type outside 0..17.
     */
    constructor() : this(19)

    // Types outside 24..28 fall back to 23; the second argument is not used.
    constructor(type: Int, marker: Int) : this(
        when (type) {
            // Types 24 to 28 keep their value. For example, 26 stays 26 while 30 becomes 23. All
            // of these results also reach read()'s else branch.
            24 -> 24
            25 -> 25
            26 -> 26
            27 -> 27
            28 -> 28
            else -> 23
        }
    )

    /**
     * Each Tasks.await blocks the current thread until its task finishes, and the token is awaited
     * before the ID. Tasks.await throws if called on the main thread, and like any other failure
     * here that is caught and leaves the field empty.
     */
    suspend fun fetchSessionInfo(
        installationsApi: z7.InstallationsApi
    ): SessionInfo {
        // This cast is outside both try blocks, so an API that is not an InstallationsClient
        // throws ClassCastException to the caller.
        val firebaseInstallations = installationsApi as z7.InstallationsClient
        var token = ""
        var sessionId = ""
        try {
            val result = firebaseInstallations.getToken()
            val tokenResult = Tasks.await(result)
            token = (tokenResult as z7.TokenResult).token
        } catch (ex: Exception) {
            token = ""
        }
        // The ID is fetched even when the token fetch failed, so the result can hold either value,
        // both, or neither.
        try {
            val result = firebaseInstallations.getId()
            val installResult = Tasks.await(result)
            sessionId = installResult as String
        } catch (ex: Exception) {
            sessionId = ""
        }
        // SessionInfo takes the ID first, then the token.
        return SessionInfo(sessionId, token)
    }

    /**
     * Returns one component per registrar entry, in the same order. A component with a non-null
     * name is replaced by a copy that keeps every field except the factory, which becomes an
     * e8.NamedComponentFactory wrapping the original component and its name. Unnamed components
     * are returned unchanged.
     */
    override fun process(componentRegistrar: ComponentRegistrar): List<Any> {
        // Any element that is not an a7.RegistrarComponent makes the cast throw
        // ClassCastException.
        return componentRegistrar.components.map { component ->
            component as a7.RegistrarComponent
            var currentComponent: a7.RegistrarComponent = component
            component.name?.let { instantiation ->
                currentComponent = a7.RegistrarComponent(
                    instantiation,
                    currentComponent.providedInterfaces,
                    currentComponent.dependencies,
                    currentComponent.instantiationKind,
                    currentComponent.componentType,
                    e8.NamedComponentFactory(1, currentComponent, instantiation),
                    currentComponent.publishedEvents
                )
            }
            currentComponent
        }
    }

    @Throws(JSONException::class)
    override fun parse(timeProvider: SessionComponents, json: JSONObject): n7.Settings {
        json.optInt("settings_version", 0)
        // The value is in seconds, with 3600 as the default.
        val cacheDurationSeconds: Int = json.optInt("cache_duration", 3600)
        val uploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a "session" object, an empty one is used, so max_custom_exception_events falls
        // back to 8.
        val sessionObj = if (json.has("session")) {
            json.getJSONObject("session")
        } else {
            JSONObject()
        }
        val sessionData = f1.SessionData(
            sessionObj.optInt("max_custom_exception_events", 8),
            4
        )
        // "features" is the only required key, and getJSONObject throws JSONException when it is
        // missing.
        val featuresObj = json.getJSONObject("features")
        val featureOptions = zn(
            featuresObj.optBoolean("collect_reports", true),
            featuresObj.optBoolean("collect_anrs", false),
            featuresObj.optBoolean("collect_build_ids", false)
        )
        // The multiplication is done on a Long so large values cannot overflow Int. For example,
        // the default 3600 becomes 3,600,000 ms.
        val cacheDurationMillis = cacheDurationSeconds.toLong() * 1000
        // An explicit expires_at is used as given. Otherwise the expiry is now plus the cache
        // duration, for example now + 3,600,000 ms with the default.
        val expiration = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDurationMillis + System.currentTimeMillis()
        }
        return n7.Settings(
            expiration,
            sessionData,
            featureOptions,
            uploadRatePerMinute,
            backoffBase,
            backoffStepSeconds
        )
    }

    // Each type reads one measurement flag value.
    override fun read(): Any {
        // Each branch calls get() on a holder and casts the result, then reads the flag with a()
        // and casts that. Any unexpected runtime type throws ClassCastException. Types 5 and 11
        // narrow a Long with toInt(), which keeps only the low 32 bits.
        return when (type) {
            0 -> {
                a8_2.c.get() as c8_2
                c8_2.G.a() as String
            }
            1 -> {
                a8_2.c.get() as c8_2
                val versionCode = (c8_2.i.a() as Long).toLong()
                versionCode
            }
            2 -> {
                a8_2.c.get() as c8_2
                c8_2.e0.a() as String
            }
            3 -> {
                ha_2.c.get() as ja_2
                val enabled = ja_2.c.a() as Boolean
                enabled
            }
            4 -> {
                a8_2.c.get() as c8_2
                val pollInterval = (c8_2.H.a() as Long).toLong()
                pollInterval
            }
            5 -> {
                a8_2.c.get() as c8_2
                val sampleRate = (c8_2.t.a() as Long).toInt()
                sampleRate
            }
            6 -> {
                a8_2.c.get() as c8_2
                val enabled = c8_2.c.a() as Boolean
                enabled
            }
            7 -> {
                ca_2.c.get() as ea_2
                val enabled = ea_2.a.a() as Boolean
                enabled
            }
            8 -> {
                y8_2.c.get() as a9_2
                val enabled = a9_2.a.a() as Boolean
                enabled
            }
            9 -> {
                y8_2.c.get() as a9_2
                val enabled = a9_2.c.a() as Boolean
                enabled
            }
            10 -> {
                ta_2.c.get() as va_2
                val enabled = va_2.a.a() as Boolean
                enabled
            }
            11 -> {
                f8_2.c.get() as h8_2
                val batchSize = (h8_2.a.a() as Long).toInt()
                batchSize
            }
            12 -> {
                s8_2.c.get() as u8_2
                val enabled = u8_2.a.a() as Boolean
                enabled
            }
            13 -> {
                ia_2.c.get() as ka_2
                val enabled = ka_2.a.a() as Boolean
                enabled
            }
            14 -> {
                m8_2.c.get() as o8_2
                val enabled = o8_2.b.a() as Boolean
                enabled
            }
            15 -> {
                oa_2.c.get() as qa_2
                val enabled = qa_2.c.a() as Boolean
                enabled
            }
            16 -> {
                oa_2.c.get() as qa_2
                val enabled = qa_2.e.a() as Boolean
                enabled
            }
            17 -> {
                q9_2.c.get() as s9_2
                val enabled = s9_2.a.a() as Boolean
                enabled
            }
            else -> {
                // This branch serves every type not matched above, including 19 from the
                // no-argument constructor and 23..28 from the two-argument one.
                q9_2.c.get() as s9_2
                val enabled = s9_2.b.a() as Boolean
                enabled
            }
        }
    }

    companion object {
        @JvmStatic
        fun sessionGenerator(): SessionGenerator {
            val instance = FirebaseApp.getInstance().get(SessionGenerator::class.java)
            return instance as SessionGenerator
        }
    }
}

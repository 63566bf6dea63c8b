/*
 * A multi-role holder whose five untyped fields are cast differently by each method, so each
 * instance only works for the methods that match how it was filled. One role keeps type-to-handler
 * and name-to-type maps, and another checks two required fields before building a t0_2. A third
 * manages action subscriptions per view with weak maps, so that a rebind closes stale
 * subscriptions. The object also acts as an OkHttp callback that opens an auth page with a fetched
 * string or a fallback, and as a cancel listener that ends a pending view transition.
 */
package air.StrelkaSD.API;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.accounts.Account;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.d1_2;

import app.ads.Clock;
import app.ads.PurchaseCallback;

import j7.d2_2;
import j7.e2_2;
import j7.t0_2;
import j7.v1_2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ui.actions.q0_2;
import ui.actions.q_2;
import ui.actions.r0_2;

import vb.q1_2;
import vb.rx;

public final class ViewStateRegistry implements Callback, CancellationSignal.OnCancelListener {
    public Object registry;
    public Object primary;
    public Object secondary;
    public Object pending;
    public Object cache;

    /**
     * Kind 6 sets only cache. Kinds 4, 5, 7 and 8 leave every field null for later assignment. Any
     * other kind creates the five HashMaps that register needs.
     */
    public ViewStateRegistry(int kind) {
        switch (kind) {
            case 4:
                return;
            case 5:
                return;
            case 6:
                this.cache = t5.a_2.b;
                return;
            case 7:
                return;
            case 8:
                return;
            default:
                this.primary = new HashMap<>();
                this.secondary = new HashMap<>();
                this.registry = new HashMap<>();
                this.pending = new HashMap<>();
                this.cache = new HashMap<>();
                return;
        }
    }

    /**
     * Registering the same type again replaces its handler. A non-null name is mapped in both
     * directions, name to type in pending and type to name in cache, and an earlier name for the
     * type stays in pending.
     */
    public final void register(Class type, String name, f0.b_2 p) {
        ((Map) this.registry).put(type, p);
        if (name != null) {
            ((Map) this.pending).put(name, type);
            ((Map) this.cache).put(type, name);
        }
    }

    /**
     * Only pending and cache are required; primary, secondary and registry may be null and are
     * passed through as they are.
     */
    public final t0_2 build() {
        e2_2 signal = (e2_2) this.pending;
        if (signal != null) {
            List binaries = (List) this.cache;
            if (binaries != null) {
                return new t0_2(
                        (List) this.primary,
                        (d2_2) this.secondary,
                        (v1_2) this.registry,
                        signal,
                        binaries);
            }
        }
        // The message lists every missing part, so with both absent it names " signal" and then "
        // binaries" after the prefix.
        StringBuilder missing = new StringBuilder();
        if ((e2_2) this.pending == null) {
            missing.append(" signal");
        }
        if ((List) this.cache == null) {
            missing.append(" binaries");
        }
        throw new IllegalStateException(Clock.join("Missing required properties:", missing));
    }

    /**
     * Each field must already hold the type cast here. A field left null is passed on as null.
     */
    public final z4.g_2 createCredentials() {
        Account account = (Account)this.primary;
        m0.b_2 callbackInfo = (m0.b_2)this.pending;
        String environmentKey = (String)this.secondary;
        String authKeyId = (String)this.registry;
        t5.a_2 signatureVerification = (t5.a_2)this.cache;
        return new z4.g_2(account, callbackInfo, environmentKey, authKeyId, signatureVerification);
    }

    /**
     * Closing the binding's subscription and removing the action from its view's set keeps both
     * maps in step. An action with no binding does nothing.
     */
    public final void unbind(rx action) {
        try {
            q0_2 binding = (q0_2)((HashMap)this.pending).remove(action);
            if (binding != null) {
                binding.a.close();
                // The view is held weakly, so it may already be gone. Then only the subscription
                // is closed.
                View view = (View)binding.b.get();
                if (view != null) {
                    Set actions;
                    if ((actions = (Set)((WeakHashMap)this.registry).get(view)) != null) {
                        actions.remove(action);
                    }

                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown unchanged without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same flow as the Boolean constants handler, but the String stored under the registry key is
     * fetched, and every failure opens the auth page with the fallback in secondary.
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The response is closed once it has been handled.
        try (response) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    Log.e("HUD_Speed", "API: getClientConstants error: server answer body is null");
                    ((PurchaseCallback) this.primary).openAuthPage(((String) secondary));
                    return;
                }
                String bodyString = body.string();
                JsonObject bodyObject;
                try {
                    Gson jsonSerializer = (Gson) this.pending;
                    bodyObject = jsonSerializer.fromJson(bodyString, JsonObject.class);
                } catch (JsonParseException e) {
                    Log.e("HUD_Speed", "API: getClientConstants error: server answer not in a JSON format");
                    ((PurchaseCallback) this.primary).openAuthPage(((String) secondary));
                    return;
                }
                if (bodyObject.get("result") == null) {
                    Log.e("HUD_Speed", "API: getClientConstants error: result not found");
                    ((PurchaseCallback) this.primary).openAuthPage(((String) secondary));
                    return;
                }
                bodyObject.get("result").getAsJsonObject();
                ((SpeedApi)this.cache).constantsCache = bodyObject.get("result").getAsJsonObject();
                ((SpeedApi)this.cache).lastQueueTime = Clock.now();
                // Only this key is read from the cached constants; a missing value falls back to
                // secondary.
                String value = (String) ((SpeedApi)this.cache).getConstantFromCache2((String) this.registry, "String");

                ((PurchaseCallback) this.primary).openAuthPage(value != null ? value : ((String) secondary));
                return;
            }
            ((PurchaseCallback) this.primary).openAuthPage(((String) secondary));
            Log.e("HUD_Speed", "API: getClientConstants() error: Response is not successful");
        }
    }

    /**
     * A transport failure still opens the auth page, using the fallback.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: getClientConstants error: onFailure");
        ((PurchaseCallback) this.primary).openAuthPage(((String) secondary));
    }

    /**
     * Brings a view's subscriptions in line with the given action list. Actions kept from the last
     * call keep their subscriptions, dropped ones are closed, and new ones are subscribed. For
     * example, old {A, B} with new [B, C] keeps B, closes A and subscribes C, leaving {B, C}
     * stored for the view.
     */
    public final void bindActions(View view, q_2 divView,
                                    kb.ExpressionResolver expressionResolver, q1_2 data, List actions) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(divView, "div2View");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(expressionResolver, "resolver");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "div");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actions, "actions");
            // The d9.a_2 hook is attached only once per view, and cache marks views that already
            // have it. Views that are not sa.b_2 are never marked.
            if (!((WeakHashMap)this.cache).containsKey(view) && view instanceof sa.b_2) {
                sa.b_2 viewWithMutableActions = (sa.b_2)view;
                viewWithMutableActions.m(new d9.a_2(this, 1, view));
                ((WeakHashMap)this.cache).put(view, Unit.INSTANCE);
            }

            WeakHashMap loggedActions = (WeakHashMap)this.registry;
            Set currentLoggedActions = (Set)loggedActions.get(view);
            if (currentLoggedActions == null) {
                currentLoggedActions = SetsKt.emptySet();
            }

            Iterable newActions = (Iterable)actions;
            Iterable oldActions = (Iterable)currentLoggedActions;
            // Common actions are the new ones that were also bound before. Since they all come
            // from the new list, the stored set ends up equal to the new actions.
            Set commonActions = CollectionsKt.toMutableSet(newActions);
            commonActions.retainAll(CollectionsKt.toSet(oldActions));
            Set uniqueActions = CollectionsKt.toMutableSet(commonActions);

            // A dropped action's binding is removed and closed directly. Its entry in the view's
            // set goes away when the set is replaced below.
            for (rx action : (Set<rx>)currentLoggedActions) {
                if (!commonActions.contains(action)) {
                    q0_2 binding = (q0_2)((HashMap)this.pending).remove(action);
                    if (binding != null) {
                        binding.a.close();
                    }
                }
            }

            for (rx action : (List<rx>)actions) {
                if (!commonActions.contains(action)) {
                    uniqueActions.add(action);
                    // Any binding left from another view is closed before the new subscription is
                    // stored, so an action never holds two open subscriptions.
                    this.unbind(action);
                    Map bindings = (HashMap)this.pending;
                    // Subscribes to the action's enabled expression with an r0_2 handler tied to
                    // this registry, the view and the data. The returned subscription is kept so
                    // that it can be closed later.
                    v8.c_2 subscription = action.isEnabled().d(expressionResolver, new r0_2(this, divView, expressionResolver, view, data, action));
                    bindings.put(action, new q0_2(subscription, view));
                }
            }
            // Replaces the view's set, so the next call compares against exactly this list.
            loggedActions.put(view, uniqueActions);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stops the animation on the view in primary, ends its transition in the parent in secondary,
     * then calls c() on the object in registry.
     */
    @Override
    public final void onCancel() {
        ((View) this.primary).clearAnimation();
        ((ViewGroup) this.secondary).endViewTransition(((View) this.primary));
        ((androidx.fragment.app.g_2) this.registry).c();
        // The string built under verbose logging is discarded, so this branch has no effect.
        if(Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            d1_2 fm = (d1_2) this.pending;
            Objects.toString(fm);
        }
    }

    /**
     * Leaves every field null; callers assign them before use.
     */
    public ViewStateRegistry() {}

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

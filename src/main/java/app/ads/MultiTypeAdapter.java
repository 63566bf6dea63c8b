/*
 * Wraps one object in target and tags it with an int kind, so a single class serves many unrelated
 * listener and helper roles: menu presenter and hover callbacks, billing and reward results, a
 * pager accessibility action, font and emoji helpers, a content provider query client, a
 * big-endian byte reader and a protobuf field writer. Each constructor picks the kind and builds
 * or stores the target, and some choose the target's class by Android API level. Most methods
 * ignore kind and cast target to the one type they need, so calling a method that does not match
 * the wrapped object throws ClassCastException. Only onProgress and onResult branch on kind. The
 * kind 17 constructor links itself into its output, so writeGroup can write nested fields back
 * through this same adapter.
 */
package app.ads;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.API.ResultListener;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.RewardUpdateActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.provider.FontRequest;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.datastore.preferences.protobuf.l1_2;
import androidx.work.impl.WorkDatabase;

import app.holder.ResourceHolder;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.n6_2;
import com.google.android.gms.internal.ads.p6_2;
import com.google.android.gms.internal.ads.rt;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.UserInfo;

import fontres.FontEntry;

import installer.ProviderClient;

import pager.PagerNavigator;
import pager.ViewPagerCompat;

import typeface.ScoringCallback;

import widget.OverflowMenu;

import x.p2_2;

/**
 * Which interface methods work depends on what target holds. getWeight and isItalic read only
 * their argument, and j, p and q do nothing, so those work whatever target is.
 */
public class MultiTypeAdapter implements ResultListener,
    d4.o_2,
    p2_2, MenuPresenter.Callback, MenuItemHoverListener, x.r_2,
    androidx.car.app.messaging.model.b_2, ScoringCallback, ProviderClient, androidx.core.os.CancellationSignal.OnCancelListener, AccessibilityViewCommand, o.b_2, h4.b_2, n6_2,
    com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
{
    /**
     * Set by every constructor. Only onProgress, onResult and the int constructor read it. The
     * field is public, so it can change after construction.
     */
    public int kind;
    /**
     * Can be null: the kind 12 client is null when no provider matches, and the int-only
     * constructor never assigns one. close() and query() test for null; the other methods cast it
     * directly.
     */
    public Object target;

    /**
     * Builds a kind 14 adapter by passing a null Handler to the three-argument constructor.
     */
    public MultiTypeAdapter(v8.f_2 context, GestureDetector.OnGestureListener onGestureListener) {
        this(context, onGestureListener, null);
    }

    /**
     * Kind 13. On Android 12 (S) and later one wrapper class is built, and on older releases
     * another. Both get the same clip data and source.
     */
    public MultiTypeAdapter(ClipData clipData, int source) {
        kind = 13;
        target = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? new f1.c_2(clipData, source) : new f1.e_2(clipData, source);
    }

    /**
     * Kind 16. The API 25 (N_MR1) check chooses the wrapper. The older path builds a
     * ResourceHolder, which takes two extra int arguments.
     */
    public MultiTypeAdapter(Uri uri, ClipDescription clipDescription, Uri uri2) {
        kind = 16;
        target = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ? new j1.f_2(uri, clipDescription, uri2) : new ResourceHolder(uri, clipDescription, uri2, 11, 0);
    }

    public MultiTypeAdapter(Context context, Uri uri) {
        kind = 12;
        // The result may be null when no provider matches the uri, which is why close() and query()
        // check for null. The client must be released through close().
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 19. The buffer is stored, not copied, so setting big-endian order here also changes the
     * caller's buffer. readUnsignedInt depends on this order.
     */
    public MultiTypeAdapter(ByteBuffer byteBuffer) {
        kind = 19;
        target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Kind 18. The wrapper class is chosen by the API 28 (P) check.
     */
    public MultiTypeAdapter() {
        kind = 18;
        target = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? new androidx.emoji2.text.e_2() : new androidx.emoji2.text.d_2();
    }

    public MultiTypeAdapter(Context context, GestureDetector.OnGestureListener onGestureListener, Handler handler) {
        kind = 14;
        target = new GestureDetector(context, onGestureListener, handler);
    }

    /**
     * Kind 22 stores the group's overlay, not the group itself.
     */
    public MultiTypeAdapter(ViewGroup viewGroup) {
        kind = 22;
        target = viewGroup.getOverlay();
    }

    /**
     * target stays at its default null for every kind, including 27. Any method that casts target
     * fails until the public field is set.
     */
    public MultiTypeAdapter(int kind) {
        this.kind = kind;

        switch (kind) {
            case 27:
                target = null;
                break;
            default:
                break;
        }
    }

    /**
     * Lets the caller choose both values. For example, kind 0 with an AboutProActivity selects
     * that branch in onProgress and onResult, and any other kind sends onResult to its
     * MainActivity branch.
     */
    public MultiTypeAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 10 stores the given source unchanged.
     */
    public MultiTypeAdapter(y0.n_2 source) {
        kind = 10;
        target = source;
    }

    /**
     * Kind 24. A null database throws NullPointerException, naming the parameter, before target is
     * assigned.
     */
    public MultiTypeAdapter(WorkDatabase workDatabase) {
        kind = 24;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        target = workDatabase;
    }

    /**
     * Kind 17. A null output throws before any state changes. Storing this adapter in output.c is
     * what lets writeGroup hand the same writer to the nested schema.
     */
    public MultiTypeAdapter(androidx.datastore.preferences.protobuf.s_2 output) {
        kind = 17;
        Charset charset = androidx.datastore.preferences.protobuf.h0_2.a;
        if (output == null) {
            throw new NullPointerException("output");
        }
        target = output;
        output.c = this;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((OverflowMenu) target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void b(Object obj) {
        // Needs a ProxyBillingActivity target. getClass() throws NullPointerException at once if
        // target is null.
        ProxyBillingActivity proxyBillingActivity = (ProxyBillingActivity) target;
        o.a_2 result = (o.a_2) obj;
        proxyBillingActivity.getClass();
        Intent intent = result.c;
        // The response code passed to the receiver is computed from the result Intent, not taken
        // from the result's int field.
        int intValue = com.google.android.gms.internal.play_billing.p_2.b(intent, "ProxyBillingActivity").a_5;
        ResultReceiver resultReceiver = proxyBillingActivity.e;
        // The receiver is optional. When the intent is null, the code is sent with null extras.
        // The activity finishes in both cases.
        if (resultReceiver != null) {
            resultReceiver.send(intValue, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.b;
        proxyBillingActivity.finish();
    }

    @Override
    public void onProgress(int errorCode) {

        switch (kind) {
            case 0:
                AboutProActivity aboutProActivity = (AboutProActivity) target;
                aboutProActivity.dismissProgressDialog();
                break;
        }
    }

    @Override
    public void close() {
        if (target != null) {
            ((ContentProviderClient) target).release();
        }
    }

    @Override
    public void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((w.i_2) target).h.removeCallbacksAndMessages(menu);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ViewPagerCompat viewPager = (ViewPagerCompat) view;
        PagerNavigator provider = (PagerNavigator) target;
        int item = viewPager.getCurrentItem() + 1;
        ViewPagerCompat pager = provider.pager;
        if (pager.scrollEnabled) {
            pager.moveToItem(item, true);
        }
        return true;
    }

    @Override
    public void f() {
        Intent intent = new Intent();
        intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
        ((RewardUpdateActivity) target).setResult(RewardUpdateActivity.RESULT_OK, intent);
        ((RewardUpdateActivity) target).finish();
    }

    @Override
    public void onCancel() {
        ((androidx.fragment.app.d1_2) target).a();
    }

    @Override
    public void h(p6_2 value) {
        ((rt) target).c(value);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        if (target == null) {
            return null;
        }
        try {
            return ((ContentProviderClient) target).query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException unused) {
            return null;
        }
    }

    @Override
    public void j(int state) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        if (menu == ((OverflowMenu) target).menu) {
            return false;
        }
        ((OverflowMenu) target).openSubMenuId = ((SubMenuBuilder) menu).getItem().getItemId();
        MenuPresenter.Callback callback = ((OverflowMenu) target).callback;
        return callback != null ? callback.onOpenSubMenu(menu) : false;
    }

    @Override
    public int getWeight(Object fontEntry) {
        FontEntry entry = (FontEntry) fontEntry;
        return entry.weight;
    }

    @Override
    public boolean isItalic(Object fontEntry) {
        FontEntry entry = (FontEntry) fontEntry;
        return entry.italic;
    }

    @Override
    public void onResult(UserInfo profile) {

        switch (kind) {
            // Kind 0 closes the progress dialog before touching settings, so the dialog goes away
            // whichever path follows.
            case 0:
                AboutProActivity aboutProActivity = (AboutProActivity) target;
                aboutProActivity.dismissProgressDialog();
                if (profile.loggedIn) {
                    ((AboutProActivity) target).settings.setUserRating(profile.points);
                    ((AboutProActivity) target).settings.setUserName(profile.userName);
                    // The session reply carries the HUD Speed flags only; the GPS-antiradar ones stay off.
                    ((AboutProActivity) target).settings.setUserProFlags(profile.subscribed, false);
                    ((AboutProActivity) target).settings.setUserHasProInPast(profile.trialUsed, false);
                } else {
                    ((AboutProActivity) target).settings.resetUserData();
                }
                // Without pro access, or when the screen is finishing or destroyed,
                // AboutProUpdater is posted to the UI thread and the method returns. The screen
                // closes only when pro access is present and it is still alive, and it then first
                // clears the onboarding flag.
                if (!((AboutProActivity) target).settings.hasProAccess() || ((AboutProActivity) target).isFinishing() || ((AboutProActivity) target).isDestroyed()) {
                    AboutProActivity aPA = (AboutProActivity) target;
                    aPA.runOnUiThread(new AboutProUpdater(aPA, 0));
                    return;
                }
                ((AboutProActivity) target).settings.setOnBoardingCompleted(false);
                ((AboutProActivity) target).finish();
                break;
            default:
                boolean flag = ((MainActivity) target).settings.hasProAccess();
                if (profile.loggedIn) {
                    ((MainActivity) target).settings.setUserRating(profile.points);
                    ((MainActivity) target).settings.setUserName(profile.userName);
                    ((MainActivity) target).settings.setUserProFlags(profile.subscribed, false);
                    ((MainActivity) target).settings.setUserHasProInPast(profile.trialUsed, false);
                } else {
                    ((MainActivity) target).settings.resetUserData();
                }
                // Only a change from no pro to pro clears the onboarding flag. For example, false
                // before and true after the update clears it, while true both times leaves it as
                // it was.
                if (!flag && ((MainActivity) target).settings.hasProAccess()) {
                    ((MainActivity) target).settings.setOnBoardingCompleted(false);
                }
                AppSettings appSettings = ((MainActivity) target).settings;
                // Settings are loaded at most once here, before the onboarding flag is read on the
                // next check.
                if (!appSettings.loaded) {
                    appSettings.loadSettings();
                }
                // Onboarding starts only when the flag is clear and the activity is neither
                // finishing nor destroyed. The main screen then finishes, so onboarding replaces
                // it.
                if (!((MainActivity) target).settings.onBoardingCompleted && !((MainActivity) target).isFinishing() && !((MainActivity) target).isDestroyed()) {
                    Intent intent = new Intent((MainActivity) target, OnboardingActivity.class);
                    ((MainActivity) target).startActivity(intent);
                    ((MainActivity) target).finish();
                    break;
                }
                break;
        }
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        ((w.i_2) target).h.removeCallbacksAndMessages(null);
        int count = ((w.i_2) target).j.size();
        int index = 0;
        // Find the index of the showing menu that matches the hovered one
        while (true) {
            if (index < count) {
                // Linear search comparing each entry's menu with the hovered menu by reference. A
                // menu that is not found leaves index at -1, and the method returns.
                if (menu == ((w.h_2) ((w.i_2) target).j.get(index)).b) {
                    break;
                }
                index++;
            }
            else {
                index = -1;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        w.h_2 nextInfo = null;
        // The entry after the hovered one, or null when the hovered menu is last. For example,
        // with three entries, index 1 gives entry 2 and index 2 gives null.
        int nextIndex = index + 1;
        if (nextIndex < ((w.i_2) target).j.size()) {
            nextInfo = (w.h_2) ((w.i_2) target).j.get(nextIndex);
        }
        // The menu is the callback token, so onItemHoverExit() and the next call of this method
        // can cancel the runnable before its 200 ms delay ends.
        w.g_2 runnable = new w.g_2(this, nextInfo, item, menu, 0);
        ((w.i_2) target).h.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void p(int position) {
    }

    @Override
    public void q(int position, float offset) {
    }

    /**
     * The package's signatures come from the target's l(). Every signature's bytes go into one
     * list, which becomes the only certificate set; an empty signature array gives one empty set.
     * The font query string is fixed. The lookup throws NameNotFoundException.
     */
    public FontRequest createFontRequest(ProviderInfo providerInfo, PackageManager packageManager) throws PackageManager.NameNotFoundException {
        String authority = providerInfo.authority;
        String packageName = providerInfo.packageName;
        Signature[] signatures = ((o6.e_2) target).l(packageManager, packageName);
        List certificates = new ArrayList<>();
        for (Signature signature : signatures) {
            certificates.add(signature.toByteArray());
        }
        List<List<byte[]>> certificateSets = Collections.singletonList(certificates);
        return new FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets);
    }

    public final long readUnsignedInt() {
        // Reads four bytes in big-endian order and moves the position forward by four. The mask
        // keeps the result non-negative: bytes FF FF FF FE give getInt() -2, which becomes
        // 4294967294. Fewer than four remaining bytes throws BufferUnderflowException.
        return ((ByteBuffer) target).getInt() & 0xffffffffL;
    }

    /**
     * The Buffer cast binds the call to Buffer.position(int), not the ByteBuffer override added in
     * Java 9. A negative count moves backward. A result below zero or past the limit throws
     * IllegalArgumentException.
     */
    public final void skipBytes(int count) {
        ((Buffer) (ByteBuffer) target).position(((ByteBuffer) target).position() + count);
    }

    public final void writeBool(int fieldNumber, boolean value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).I(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, androidx.datastore.preferences.protobuf.k_2 value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).K(fieldNumber, value);
    }

    public final void writeDouble(int fieldNumber, double value) throws IOException {
        // The raw bits of the double go through the same 64-bit call as writeFixed64, so NaN
        // payloads are kept.
        androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) target;

        long v = Double.doubleToRawLongBits(value);
        output.O(fieldNumber, v);
    }

    /**
     * Uses the same call as writeInt32, so enums are written as int32 values.
     */
    public final void writeEnum(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).Q(fieldNumber, value);
    }

    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).M(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).O(fieldNumber, value);
    }

    public final void writeFloat(int fieldNumber, float value) throws IOException {
        // The raw bits of the float go through the same 32-bit call as writeFixed32.
        androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) target;

        int v = Float.floatToRawIntBits(value);
        output.M(fieldNumber, v);
    }

    /**
     * Writes a start tag (protobuf wire type 3), the fields, then an end tag (wire type 4), both
     * with the same field number. output.c is this adapter, set by the kind 17 constructor.
     */
    public final void writeGroup(int fieldNumber, l1_2 schema, Object value) throws IOException {
        androidx.datastore.preferences.protobuf.s_2 output = (androidx.datastore.preferences.protobuf.s_2) target;
        androidx.datastore.preferences.protobuf.b_2 message = (androidx.datastore.preferences.protobuf.b_2) value;
        output.W(fieldNumber, 3);
        schema.e(message, output.c);
        output.W(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).Q(fieldNumber, value);
    }

    public final void writeInt64(int fieldNumber, long value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).Z(fieldNumber, value);
    }

    public final void writeMessage(int fieldNumber, l1_2 schema, Object value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).S(fieldNumber, (androidx.datastore.preferences.protobuf.b_2) value, schema);
    }

    /**
     * Same call as writeFixed32; the signed value is written unchanged.
     */
    public final void writeSFixed32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).M(fieldNumber, value);
    }

    /**
     * Same call as writeFixed64.
     */
    public final void writeSFixed64(int fieldNumber, long value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).O(fieldNumber, value);
    }

    /**
     * Maps small magnitudes to small unsigned values before the uint32 call: -1 gives all ones XOR
     * -2, which is 1; 1 gives 2; -2 gives 3.
     */
    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        // ZigZag encoding
        int encoded = (value >> 31) ^ (value << 1);
        ((androidx.datastore.preferences.protobuf.s_2) target).X(fieldNumber, encoded);
    }

    /**
     * Same mapping at 64 bits, e.g. -3 becomes 5 and 3 becomes 6, then it uses the uint64 call.
     */
    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        // ZigZag encoding
        long encoded = (value >> 63) ^ (value << 1);
        ((androidx.datastore.preferences.protobuf.s_2) target).Z(fieldNumber, encoded);
    }

    /**
     * Sends the int unchanged to the target's X(), the same call writeSInt32 uses after its
     * mapping.
     */
    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).X(fieldNumber, value);
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        ((androidx.datastore.preferences.protobuf.s_2) target).Z(fieldNumber, value);
    }

    /**
     * Kind 3 (TripActivity): a tap on a marker's info window opens that object on the web map, as
     * the trip screen's button does for the selected marker.
     */
    @Override
    public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        // The marker is not read. The listener works only from target and receives a null View.
        new NextButtonClickListener(2, target).onClick(null);
    }
}

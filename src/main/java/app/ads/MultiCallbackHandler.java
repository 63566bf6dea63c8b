/*
 * Combines many unrelated callback roles in one class. Each instance's kind is fixed at
 * construction and chooses the role it plays, while the untyped target field holds the object that
 * role works on and is cast inside each method. The roles include: billing setup and product lists
 * for the pro-purchase screen; profile, overlay and rewarded-ad results; font scoring and typeface
 * creation; content-provider queries; window insets; and menu and pager actions. A method only
 * works on an instance whose target has the type it casts to; any other non-null target makes the
 * cast throw ClassCastException.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.DataBase.TaskRunnable;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.jz0;
import com.google.android.gms.internal.ads.lf;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import adrequest.AdExtrasHolder;
import adrequest.AdSettings;

import billing.BillingListener;
import billing.BillingResult;
import billing.Product;
import billing.ProductQueryParams;

import content.ClipboardSource;

import coordinator.CoordinatorLayout;
import coordinator.CoordinatorParams;

import fontres.FontEntry;
import fontres.FontFamilyInfo;

import fonts.ContentInfoHandler;
import fonts.FontItem;

import app.holder.DataHolder;
import installer.ProviderClient;

import markup.MarkupElement;
import markup.MarkupNode;

import overlay.OverlayEventTracker;

import pager.PagerNavigator;
import pager.ViewPagerCompat;

import model.UserInfo;

import textsupport.TextViewHelper;

import typeface.ScoringCallback;
import typeface.TypefaceHelper;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import viewcompat.InsetsHolder;
import viewcompat.InsetsImpl29;
import viewcompat.InsetsImpl30;
import viewcompat.InsetsImplBase;
import viewcompat.SystemInsets;
import viewcompat.ToolbarListener;
import viewcompat.WindowInsetsListener;
import viewcompat.WindowInsetsWrapper;

import widget.ActionMenuView;
import widget.HttpRequest;
import widget.OverflowMenu;
import widget.Toolbar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiCallbackHandler implements BillingListener, air.StrelkaSD.API.ResultListener, RewardedAdEventListener, MenuBuilder.Callback, WindowInsetsListener, ScoringCallback, ContentInfoHandler, AccessibilityViewCommand, ProviderClient, ClipboardSource {
    // Selects which of the combined callback roles this instance plays.
    public final int kind;
    /**
     * Set by the constructors or by setProducts. It may stay null, for example for kinds 25 and 26
     * or the no-argument constructor.
     */
    public Object target;

    /**
     * Kind 24 with a null target; this is the form used as the product-list holder, which
     * setProducts fills later.
     */
    public MultiCallbackHandler() {
        this.kind = 24;
    }

    /**
     * Kind 10 gets a ConcurrentHashMap and kind 13 an insets implementation. Kinds 25 and 26 keep
     * a null target, kind 27 gets an ad-extras holder, and every other kind gets an empty
     * ArrayDeque.
     */
    public MultiCallbackHandler(int kind) {
        this.kind = kind;
        if (kind != 10) {
            if (kind != 13) {
                switch (kind) {
                    case 25:
                        return;
                    case 26:
                        return;
                    case 27: {
                        AdExtrasHolder adExtrasHolder = new AdExtrasHolder();
                        this.target = adExtrasHolder;
                        // Kind 27 starts with one test-device entry, which storeAdExtras can
                        // remove again.
                        adExtrasHolder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                        return;
                    }
                    default:
                        this.target = new ArrayDeque<>();
                        return;
                }
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // On API 30 and above the R implementation is used, on API 29 the Q one, and below
            // that the base one.
            this.target = sdkInt >= Build.VERSION_CODES.R ? new InsetsImpl30() : sdkInt >= Build.VERSION_CODES.Q ? new InsetsImpl29() : new InsetsImplBase();
            return;
        }
        this.target = new ConcurrentHashMap<>();
    }

    public MultiCallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MultiCallbackHandler(ContentInfo contentInfo) {
        this.kind = 12;
        // Calling getClass() makes a null contentInfo fail here with NullPointerException instead
        // of in a later getter.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    public MultiCallbackHandler(Context context, Uri uri) {
        this.kind = 11;
        // The client can be null when no provider matches the uri; query and close both check for
        // that.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiCallbackHandler(TextView textView) {
        this.kind = 17;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.target = new TextViewHelper(textView);
    }

    public MultiCallbackHandler(WindowInsetsWrapper windowInsetsWrapper) {
        this.kind = 13;
        int sdkInt = Build.VERSION.SDK_INT;
        this.target = sdkInt >= Build.VERSION_CODES.R ? new InsetsImpl30(windowInsetsWrapper) : sdkInt >= Build.VERSION_CODES.Q ? new InsetsImpl29(windowInsetsWrapper) : new InsetsImplBase(windowInsetsWrapper);
    }

    // Picks the entry closest to the requested weight, preferring a matching italic style.
    public static Object findBestMatch(Object[] entries, int style, ScoringCallback scoringCallback) {
        // Style bit 1 asks for bold (target weight 700 instead of 400) and bit 2 asks for italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object entry : entries) {
            // Weight distance counts double and an italic mismatch adds 1. For style 3 (target
            // 700, italic), an italic 600 entry scores 200 while a non-italic 700 entry scores 1,
            // so the second one wins.
            int score = (Math.abs(scoringCallback.getWeight(entry) - targetWeight) * 2) + (scoringCallback.isItalic(entry) == italic ? 0 : 1);
            // Only a strictly lower score replaces the current best, so on ties the earliest entry
            // is kept. An empty array returns null.
            if (best == null || bestScore > score) {
                bestScore = score;
                best = entry;
            }
        }
        return best;
    }

    /**
     * Needs a kind 27 instance. The bundle is stored under the AdMob adapter's class name.
     */
    public void storeAdExtras(Bundle bundle) {
        AdExtrasHolder adExtrasHolder = (AdExtrasHolder) this.target;
        adExtrasHolder.getClass();
        String adapterName = AdMobAdapter.class.getName();
        adExtrasHolder.networkExtras.putBundle(adapterName, bundle);
        // When the bundle sets "_emulatorLiveAds", the test-device entry added by the constructor
        // is dropped from the holder.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            ((AdExtrasHolder) this.target).testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Needs an OverlayEventTracker target and turns overlay events into named tracker events.
     */
    public final void onOverlayEvent(jz0 event) {
        OverlayEventTracker overlayEventTracker = (OverlayEventTracker) this.target;
        overlayEventTracker.getClass();
        String overlayId = event.b;
        if (!TextUtils.isEmpty(overlayId)) {
            hf keepIdFlag = lf.H9;
            // A non-empty id is stored only while the flag read from AdSettings is false.
            if (!((Boolean) AdSettings.instance.flags.get(keepIdFlag)).booleanValue()) {
                overlayEventTracker.overlayId = overlayId;
            }
        }
        int code = event.a_5;
        // Codes 8152, 8153 and 8155 send the opened, clicked and close events with empty
        // parameters. Any code not listed in this chain is ignored.
        if (code == 8152) {
            HashMap params = new HashMap();
            overlayEventTracker.sendEvent("onLMDOverlayOpened", params);
        } else if (code == 8153) {
            HashMap params = new HashMap();
            overlayEventTracker.sendEvent("onLMDOverlayClicked", params);
        } else if (code == 8155) {
            HashMap params = new HashMap();
            overlayEventTracker.sendEvent("onLMDOverlayClose", params);
        } else if (code == 8157) {
            // Code 8157 resets the tracker's id, data and open flag without sending anything.
            overlayEventTracker.overlayId = null;
            overlayEventTracker.overlayData = null;
            overlayEventTracker.overlayOpen = false;
        } else if (code == 8160 || code == 8161 || code == 8162) {
            HashMap params = new HashMap();
            params.put("error", String.valueOf(code));
            overlayEventTracker.sendEvent("onLMDOverlayFailedToOpen", params);
        }
    }

    public FontItem findBestFont(int style, FontItem[] fonts) {
        // Scores the fonts through a kind 9 wrapper around this instance, whose getWeight and
        // isItalic read FontItem fields.
        return (FontItem) findBestMatch(fonts, style, new MultiCallbackHandler(9, this));
    }

    @Override
    public final ClipData getClip() {
        // These four accessors assume the kind 12 constructor, whose target is the wrapped
        // ContentInfo.
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int i = billingResult.responseCode;
        // The query runs only while the purchase screen is neither finishing nor destroyed and
        // billing is enabled; otherwise the screen just refreshes its state.
        if (!((AboutProActivity) this.target).isFinishing() && !((AboutProActivity) this.target).isDestroyed() && MainApplication.billingEnabled) {
            if (billingResult.responseCode == 0) {
                AboutProActivity aboutProActivity = (AboutProActivity) this.target;
                int i2 = AboutProActivity.DEFAULT_STATE;
                aboutProActivity.getClass();
                // DataHolder is the product builder: primary holds the id, secondary the type.
                DataHolder queryBuilder = new DataHolder();
                // The request asks for a single in-app product; setProducts below checks that the
                // list is non-empty and of one type.
                queryBuilder.primary = "air.strelkahudfree.pro.lifetime.ru";
                queryBuilder.secondary = "inapp";
                Product productQuery = queryBuilder.build();
                List productList = Collections.singletonList(productQuery);
                MultiCallbackHandler productHandler = new MultiCallbackHandler();
                productHandler.setProducts(productList);
                ProductQueryParams productQueryParams = new ProductQueryParams(productHandler);
                // The product query needs a pending billing client. When there is none, the state
                // is refreshed first and the button handler is run directly before the query is
                // sent.
                if (aboutProActivity.pendingRequest == null) {
                    aboutProActivity.postStateUpdate();
                    // The purchase button's handler builds the client and connects it.
                    new AboutProClickListener(aboutProActivity, 1).onClick(aboutProActivity.downloadButton);
                }
                // PurchaseCallback receives the product details for the same activity.
                aboutProActivity.pendingRequest.queryProducts(productQueryParams, new PurchaseCallback(aboutProActivity));
            } else {
                AboutProActivity aboutProActivity2 = (AboutProActivity) this.target;
                int i22 = AboutProActivity.DEFAULT_STATE;
                // A non-zero response code during setup leads to the payment-dialog flag request
                // instead of a product query.
                aboutProActivity2.requestPaymentDialogFlag();
            }
        } else {
            AboutProActivity aboutProActivity3 = (AboutProActivity) this.target;
            int i3 = AboutProActivity.DEFAULT_STATE;
            aboutProActivity3.postStateUpdate();
        }
    }

    @Override
    public final void report(int code, Object data) {
        // Logs each result and passes its code straight to the receiver as its result code.
        Log.d("ProfileInstaller", "Result " + code + ": " + data);
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public final boolean isItalic(Object entry) {
        return ((FontItem) entry).italic;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Kind 5 forwards to the item-click listener of the menu view and reports false when none
        // is set.
        if (kind == 5) {
            androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener itemClickListener = ((ActionMenuView) this.target).B;
            if (itemClickListener == null) {
                return false;
            }
            return ((Toolbar) ((MultiTypeAdapter) itemClickListener).target).H.onItemSelected();
        } else if (kind != 6) {
            ((Toolbar) this.target).getClass();
            // Kinds other than 5 and 6 never consume the item selection.
            return false;
        } else {
            // Kind 6 forwards to the request's listener but still reports the selection as not
            // handled.
            Clock.dispatch(((HttpRequest) this.target).listener);
            return false;
        }
    }

    @Override
    public final int getWeight(Object entry) {
        return ((FontItem) entry).weight;
    }

    public final androidx.fragment.app.k0_2 getManager() {
        return ((androidx.fragment.app.s_2) this.target).e;
    }

    public final void updateManagerState() {
        ((androidx.fragment.app.s_2) this.target).e.L();
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // For kinds other than 5 and 6, the toolbar listeners are notified only when no overflow
        // menu is showing. Kind 6 does nothing.
        if (kind != 5) {
            if (kind != 6) {
                OverflowMenu overflowMenu = ((Toolbar) this.target).b.u;
                if (overflowMenu == null || !overflowMenu.isShowing()) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or
                    // removed during the loop do not affect this pass.
                    for (ToolbarListener toolbarListener : (CopyOnWriteArrayList<ToolbarListener>) ((Toolbar) this.target).H.listeners) {
                        ((androidx.fragment.app.c0_2) toolbarListener).a.s();
                    }
                }
                ((Toolbar) this.target).getClass();
                return;
            }
            return;
        }
        MenuBuilder.Callback menuCallback = ((ActionMenuView) this.target).w;
        // Kind 5 forwards only when a menu callback is set.
        if (menuCallback != null) {
            menuCallback.onMenuModeChange(menu);
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        // Needs the kind 11 constructor. A missing client or a RemoteException both yield a null
        // cursor, so callers must handle null.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection has a single placeholder, bound from selectionArgs.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException unused) {
            return null;
        }
    }

    @Override
    public final void close() {
        // Releases the provider client acquired by the constructor; nothing happens when none was
        // acquired.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    public final void setProducts(List list) {
        // Rejects a null or empty list before any type check.
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet();
        for (Product productQuery : (List<Product>) list) {
            // Play-pass subscriptions are left out of the type check. For example, "inapp" with
            // "play_pass_subs" passes, while "inapp" with "subs" gives two types and throws.
            if (!"play_pass_subs".equals(productQuery.productType)) {
                hashSet.add(productQuery.productType);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // The target becomes an unmodifiable copy, so later changes to the caller's list do not
        // reach it.
        this.target = Collections.unmodifiableList(new ArrayList<>(list));
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Losing the billing connection only refreshes the purchase screen's state.
        AboutProActivity aboutProActivity = (AboutProActivity) this.target;
        int i = AboutProActivity.DEFAULT_STATE;
        aboutProActivity.postStateUpdate();
    }

    @Override
    public final String toString() {
        // Kind 12 wraps the ContentInfo's text, and kind 25 prints the element's tag and id, or an
        // empty string when there is no element.
        if (kind == 12) {
            return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
        }
        if (kind == 25) {
            MarkupNode markupNode = (MarkupElement) this.target;
            return markupNode != null ? String.format("<%s id=\"%s\">", markupNode.getTagName(), ((MarkupElement) this.target).id) : "";
        }
        return super.toString();
    }

    @Override
    public final void onProgress(int errorCode) {
        // The progress dialog is dismissed for every error code, including success.
        ProfileActivity.dismissProgressDialog((ProfileActivity) this.target);
    }

    @Override
    public final void onStart() {
    }

    public final WindowInsetsWrapper buildInsets() {
        return ((InsetsHolder) this.target).build();
    }

    // Steps the pager back by one page when scrolling is allowed.
    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ViewPagerCompat viewPagerCompat = (ViewPagerCompat) view;
        PagerNavigator pagerNavigator = (PagerNavigator) this.target;
        // On the first page this passes -1 to the pager unchanged.
        int previousItem = viewPagerCompat.getCurrentItem() - 1;
        ViewPagerCompat pager = pagerNavigator.pager;
        if (pager.scrollEnabled) {
            pager.moveToItem(previousItem, true);
        }
        // Reports the action as handled even when scrolling is disabled and nothing moved.
        return true;
    }

    @Override
    public final void onResult(UserInfo profileResult) {
        // Pro access is read before the update so a change from no access to access can be
        // detected below.
        boolean z = ((ProfileActivity) this.target).settings.hasProAccess();
        if (profileResult.loggedIn) {
            ((ProfileActivity) this.target).settings.setUserRating(profileResult.points);
            ((ProfileActivity) this.target).settings.setUserName(profileResult.userName);
            // The session reply carries the HUD Speed flags only; the GPS-antiradar ones stay off.
            ((ProfileActivity) this.target).settings.setUserProFlags(profileResult.subscribed, false);
            ((ProfileActivity) this.target).settings.setUserHasProInPast(profileResult.trialUsed, false);
        } else {
            ((ProfileActivity) this.target).settings.resetUserData();
        }
        // Gaining pro access through this result marks onboarding as not completed.
        if (!z && ((ProfileActivity) this.target).settings.hasProAccess()) {
            ((ProfileActivity) this.target).settings.setOnBoardingCompleted(Boolean.FALSE);
        }
        // The UI update is posted to the main thread only while the profile screen is active; the
        // settings are updated either way.
        if (ProfileActivity.isActive) {
            ((ProfileActivity) this.target).runOnUiThread(new TaskRunnable(this, 4, profileResult));
        }
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsetsWrapper) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Work is done only when the new insets differ from those the layout already holds; the
        // same wrapper is returned in every case.
        if (!Objects.equals(coordinatorLayout.o, windowInsetsWrapper)) {
            coordinatorLayout.o = windowInsetsWrapper;
            // The layout records whether the top inset is positive. It draws itself when that
            // holds or when it has a background.
            coordinatorLayout.p = windowInsetsWrapper.getTopInset() > 0;
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.p && coordinatorLayout.getBackground() == null);
            SystemInsets systemInsets = windowInsetsWrapper.impl;
            if (!systemInsets.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (childAt.getFitsSystemWindows() && ((CoordinatorParams) childAt.getLayoutParams()).behavior != null && systemInsets.isConsumed()) {
                        break;
                    }
                }
            }
            // Any change of insets triggers a new layout pass.
            coordinatorLayout.requestLayout();
        }
        return windowInsetsWrapper;
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        // A failed show reports a download error, then re-enables the button and drops the ad so a
        // new one can be requested.
        RewardUpdateYandexActivity rewardUpdateYandexActivity = (RewardUpdateYandexActivity) this.target;
        RewardUpdateYandexActivity.showErrorDialog(rewardUpdateYandexActivity, rewardUpdateYandexActivity.getString(R.string.database_download_error_title), ((RewardUpdateYandexActivity) this.target).getString(R.string.database_download_error_message), ((RewardUpdateYandexActivity) this.target).getString(R.string.btn_close));
        ((RewardUpdateYandexActivity) this.target).showAddButton.setText(R.string.btn_show_ad_and_update);
        ((RewardUpdateYandexActivity) this.target).showAddButton.setEnabled(true);
        ((RewardUpdateYandexActivity) this.target).clearRewardedAd();
    }

    @Override
    public final void onAdClicked() {
    }

    /**
     * Closing the ad without a failure resets the button and releases the ad in the same way, but
     * shows no dialog.
     */
    @Override
    public final void onAdDismissed() {
        ((RewardUpdateYandexActivity) this.target).showAddButton.setText(R.string.btn_show_ad_and_update);
        ((RewardUpdateYandexActivity) this.target).showAddButton.setEnabled(true);
        ((RewardUpdateYandexActivity) this.target).clearRewardedAd();
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onRewarded(Reward reward) {
        // The screen finishes with result code -1 (Activity.RESULT_OK) and marks the reward in the
        // "result" extra.
        Intent intent = new Intent();
        intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
        ((RewardUpdateYandexActivity) this.target).setResult(-1, intent);
        ((RewardUpdateYandexActivity) this.target).finish();
    }

    @Override
    public final void onAdShown() {
    }

    /**
     * Needs a kind 10 instance, since the created typeface's family is stored in the target
     * ConcurrentHashMap.
     */
    public Typeface createTypefaceFromProvider(Context context, FontFamilyInfo fontFamilyInfo, Resources resources, int style) {
        // The kind 9 wrapper scores the entries by their weight and italic fields.
        ScoringCallback scorer = new MultiCallbackHandler(9, this);
        FontEntry fontEntry = (FontEntry) findBestMatch(fontFamilyInfo.entries, style, scorer);
        // A family with no entries yields no match, so nothing is created or cached.
        if (fontEntry == null) {
            return null;
        }
        int resourceId = fontEntry.resourceId;
        String fileName = fontEntry.fileName;
        Typeface typeface = TypefaceHelper.impl.createTypefaceFromResources(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            // The cache key is built from the resources, resource id, file name and style, with 0
            // in its fourth slot.
            String key = TypefaceHelper.cacheKey(resources, resourceId, fileName, 0, style);
            TypefaceHelper.cache.put(key, typeface);
        }
        long longValue;
        if (typeface != null) {
            // The native handle identifies the typeface so the family can be looked up later.
            try {
                // Reads the private native_instance field by reflection; if the field is missing
                // or inaccessible, the handle falls back to 0.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                longValue = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                longValue = 0L;
            }
        } else {
            longValue = 0L;
        }
        // A zero handle means no typeface or no readable field, and in that case no family is
        // recorded.
        if (longValue != 0L) {
            ((ConcurrentHashMap) this.target).put(longValue, fontFamilyInfo);
        }
        return typeface;
    }

    public Typeface createTypefaceFromResources(Context context, Resources resources, int id, String path, int style) {
        Typeface createFromFile;
        // Without a temp file no typeface can be built, so null is returned.
        File tempFile = TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            // A failed copy or a RuntimeException from copying or loading gives null instead of an
            // exception.
            if (TypefaceCompatUtil.copyToFile(tempFile, resources, id)) {
                createFromFile = Typeface.createFromFile(tempFile.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            // The temp file is deleted on every path, including success.
            tempFile.delete();
        }
    }

    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        Typeface createFromFile;
        // Same steps as the resource version, but copies from the given stream.
        File tempFile = TypefaceCompatUtil.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (TypefaceCompatUtil.copyToFile(tempFile, inputStream)) {
                createFromFile = Typeface.createFromFile(tempFile.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public Typeface createTypefaceFromUris(Context context, FontItem[] fonts, int style) {
        InputStream openInputStream = null;
        // An empty font array returns null before any scoring or stream opening.
        if (fonts.length < 1) {
            return null;
        }
        FontItem bestFont = findBestFont(style, fonts);
        try {
            // The best font's uri is opened through the content resolver; an IOException gives
            // null.
            openInputStream = context.getContentResolver().openInputStream(bestFont.uri);
            return createTypefaceFromStream(context, openInputStream);
        } catch (IOException unused) {
            return null;
        } finally {
            // Runs on every path, including when the stream was never opened and is still null.
            TypefaceCompatUtil.closeQuietly(openInputStream);
        }
    }
}

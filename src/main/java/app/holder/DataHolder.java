/*
 * Keeps two untyped slots, primary and secondary, plus a kind tag, and reuses them for unrelated
 * jobs: indicator styling helpers, a product builder, login and radar callbacks, a synchronized
 * linked queue, analytics trigger failure handling, a settings lookup cache and script entry
 * evaluation. Each method casts the slots to the types it expects, so the constructor used must
 * match the methods called later, for example the String/ResultFuture constructor for h and the
 * kind 9 constructor for evaluateEntries. Among the instance methods, only onProgress reads kind.
 * The static styling methods use no instance state: applyIndicatorStyle builds shapes through
 * buildCornerShape and adjustShape and hands them to the view.
 */
package app.holder;

import app.ads.ProfileLoginRunnable;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ServerReplyCallback;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.n6_2;
import com.google.android.gms.internal.ads.p6_2;
import com.google.android.gms.internal.measurement.e6_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.u7_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w4_2;

import data.AppDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.NoWhenBranchMatchedException;

import tracking.AnalyticsFrontend;
import tracking.Flags;
import tracking.Logger;
import tracking.MeasurementService;
import tracking.RedactedValue;
import tracking.RetryTask;
import tracking.TriggerUri;

import render.Renderer;

import model.CircleIndicatorShape;
import model.DefaultItemsPlacement;
import model.DefaultPlacement;
import model.FixedSize;
import model.IndicatorAnimation;
import model.IndicatorShape;
import model.IndicatorStyle;
import model.ItemsPlacement;
import model.RoundedIndicatorShape;
import model.RoundedRectangle;
import model.SizeUnit;
import model.StretchItemsPlacement;
import model.StretchPlacement;
import model.Stroke;

import indicator.ViewExtensions;

import widget.IndicatorView;

public final class DataHolder implements air.StrelkaSD.API.DownloadListener, air.StrelkaSD.API.ResultListener, n6_2, provider.ValueProvider, source.ObjectSource {

    /**
     * Set once by each constructor. The no-arg constructor uses 4, onProgress takes its radar
     * branch only for 1, and kinds 9 and 13 pre-fill both slots.
     */
    public final int kind;
    /**
     * Its meaning depends on the method in use: queue head for enqueue and dequeue, product id for
     * build, TriggerUri for onTriggerFailed, Context for the activity callbacks, and the first
     * TreeMap for evaluateEntries.
     */
    public Object primary;
    /**
     * Counterpart slot matching primary's use: queue tail, product type, AnalyticsFrontend,
     * activity, ResultFuture or second TreeMap.
     */
    public Object secondary;

    public DataHolder() {
        this.kind = 4;
    }

    /**
     * Derives the indicator's common, active and inactive shapes, its animation mode and its item
     * placement from style, evaluating each expression against resolver, and passes them all to
     * view.setStyle in one IndicatorParams.
     */
    public static void applyIndicatorStyle(IndicatorView view, expression.ExpressionResolver resolver, IndicatorStyle style) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        // The common shape is chosen in order. First comes the inactive shape at scale 1, then the
        // active shape at 1/activeItemSize, then the minimum shape at 1/minimumItemSize, and finally
        // style.shape.
        RoundedRectangle shapeRoundedRect = style.activeShape;
        // These scale factors derive the common shape from the active or minimum rectangle, and
        // derive active and inactive shapes back from the common shape. For example, a circle of
        // radius 10 px with activeItemSize 1.3 and minimumItemSize 0.5 gives an active radius of
        // 13 and an inactive radius of 5.
        float doubleValue = (float) ((Number) style.activeItemSize.evaluate(resolver)).doubleValue();
        float doubleValue2 = (float) ((Number) style.minimumItemSize.evaluate(resolver)).doubleValue();
        int animationMode = 1;
        // iconSize holds style.inactiveItemColor; it colours the common shape and any shape built
        // from inactiveMinimumShape.
        expression.Expression iconSize = style.inactiveItemColor;
        RoundedRectangle shapeRoundedRect2 = style.inactiveShape;
        RoundedRectangle negative = style.inactiveMinimumShape;
        shapes.Shape commonShape;
        if (shapeRoundedRect2 != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
            commonShape = buildCornerShape(shapeRoundedRect2, displayMetrics, resolver, iconSize, 1.0f);
        } else {
            if (shapeRoundedRect != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
                commonShape = buildCornerShape(shapeRoundedRect, displayMetrics, resolver, iconSize, 1 / doubleValue);
            } else {
                if (negative != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
                    commonShape = buildCornerShape(negative, displayMetrics, resolver, iconSize, 1 / doubleValue2);
                } else {
                    commonShape = null;
                }
                // Reached only when neither an inactive nor an active rectangle exists, so the
                // plain style.shape is the last fallback; any shape type other than rounded or
                // circle throws.
                if (commonShape == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
                    IndicatorShape shape = style.shape;
                    if (shape instanceof RoundedIndicatorShape) {
                        commonShape = buildCornerShape(((RoundedIndicatorShape) shape).value, displayMetrics, resolver, iconSize, 1.0f);
                    } else {
                        if (!(shape instanceof CircleIndicatorShape)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        float radiusPx = ViewExtensions.sizeToPx(((CircleIndicatorShape) shape).value.radius, displayMetrics, resolver);
                        int intValue = ((Number) iconSize.evaluate(resolver)).intValue();
                        commonShape = new indicator.CircleShape(intValue, new indicator.CircleSize(radiusPx * 1.0f));
                    }
                }
            }
        }
        // itemSpacing holds style.activeItemColor, the colour given to the active shape.
        expression.Expression itemSpacing = style.activeItemColor;
        shapes.Shape activeShape;
        // An explicit active rectangle is used as given at scale 1; otherwise the common shape is
        // scaled by activeItemSize and recoloured with the active colour.
        if (shapeRoundedRect != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
            activeShape = buildCornerShape(shapeRoundedRect, displayMetrics, resolver, itemSpacing, 1.0f);
        } else {
            activeShape = adjustShape(commonShape, doubleValue, (Integer) itemSpacing.evaluate(resolver));
        }
        shapes.Shape inactiveShape;
        // Without an inactiveMinimumShape, the common shape is scaled by minimumItemSize and keeps
        // its own colour, since adjustShape receives null.
        if (negative != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
            inactiveShape = buildCornerShape(negative, displayMetrics, resolver, iconSize, 1.0f);
        } else {
            inactiveShape = adjustShape(commonShape, doubleValue2, null);
        }
        // The mode stays 1 for any animation other than WORM (2) or SLIDER (3).
        IndicatorAnimation animationType = (IndicatorAnimation) style.animation.evaluate(resolver);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animationType, "<this>");
        if (animationType == IndicatorAnimation.WORM) {
            animationMode = 2;
        } else if (animationType == IndicatorAnimation.SLIDER) {
            animationMode = 3;
        }
        ItemsPlacement radialSpec = style.itemsPlacement;
        // With no itemsPlacement, a default placement is built from style.spaceBetweenCenters so
        // the branch below has a value to inspect.
        if (radialSpec == null) {
            DefaultPlacement circleSpec = new DefaultPlacement(style.spaceBetweenCenters);
            radialSpec = new DefaultItemsPlacement(circleSpec);
        }
        indicator.PlacementStyle parentShape;
        if (radialSpec instanceof DefaultItemsPlacement) {
            FixedSize spacing = ((DefaultItemsPlacement) radialSpec).value.spaceBetweenCenters;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
            float spacingPx = ViewExtensions.fixedSizeToPx(spacing, displayMetrics, resolver);
            parentShape = new indicator.DefaultPlacementStyle(spacingPx);
        } else {
            if (!(radialSpec instanceof StretchItemsPlacement)) {
                throw new NoWhenBranchMatchedException();
            }
            StretchPlacement radialInfo = ((StretchItemsPlacement) radialSpec).value;
            FixedSize spacing = radialInfo.itemSpacing;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(displayMetrics, "metrics");
            float spacingPx = ViewExtensions.fixedSizeToPx(spacing, displayMetrics, resolver);
            // The long count is narrowed to int. For example, 3000000000 becomes Integer.MAX_VALUE,
            // and large negatives become Integer.MIN_VALUE.
            long maxItemsValue = ((Number) radialInfo.maxVisibleItems.evaluate(resolver)).longValue();
            int maxItems = (int) maxItemsValue;
            // clamp to the int range
            if (maxItemsValue != (long) maxItems) {
                maxItems = maxItemsValue > 0L ? Integer.MAX_VALUE : Integer.MIN_VALUE;
            }
            parentShape = new indicator.StretchPlacementStyle(maxItems, spacingPx);
        }
        // The argument order is animation mode, active shape, common shape, inactive shape, then
        // placement.
        view.setStyle(new indicator.IndicatorParams(animationMode, activeShape, commonShape, inactiveShape, parentShape));
    }

    /**
     * Scales the shape by the given ratio and returns a new instance.
     *
     * @param shape        The original shape.
     * @param sizeRatio    Factor applied to the size of the shape.
     * @param spaceInPixel Color for the new shape; if null, the color of the original shape is kept.
     * @return shapes.Shape The updated shape.
     */
    public static shapes.Shape adjustShape(shapes.Shape shape, float sizeRatio, Integer spaceInPixel) {
        // For rounded rectangles, the size ratio is forwarded to ViewExtensions.roundedRectShape
        // together with the unscaled width, height and corner radius and the original stroke
        // settings.
        if (shape instanceof indicator.RoundedRectShape) {
            int color = spaceInPixel != null ? spaceInPixel.intValue() : shape.getColor();
            indicator.RoundedRectShape roundedShape = (indicator.RoundedRectShape) shape;
            indicator.RoundedRectSize size = roundedShape.size;
            return ViewExtensions.roundedRectShape(color, size.width, size.height, size.cornerRadius, sizeRatio, roundedShape.strokeWidth, roundedShape.strokeColor);
        }
        // Circles are scaled here directly: radius 8 with sizeRatio 1.5 becomes 12.
        if (shape instanceof indicator.CircleShape) {
            int color = spaceInPixel != null ? spaceInPixel.intValue() : shape.getColor();
            indicator.CircleShape circleShape = (indicator.CircleShape) shape;
            return new indicator.CircleShape(color, new indicator.CircleSize(circleShape.size.radius * sizeRatio));
        }
        // Only rounded rectangles and circles are handled; any other Shape subtype throws.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Turns a RoundedRectangle description into pixel values using displayMetrics, then hands them
     * with sizeRatio to ViewExtensions.roundedRectShape.
     */
    public static indicator.RoundedRectShape buildCornerShape(RoundedRectangle shapeRoundedRect, DisplayMetrics displayMetrics, expression.ExpressionResolver resolver, expression.Expression color, float sizeRatio) {
        SizeUnit itemHeightUnit;
        expression.Expression itemHeightUnitValue;
        Stroke itemHeight = shapeRoundedRect.stroke;
        // The stroke unit falls back to DP when the stroke, its unit expression or the evaluated
        // unit is null.
        if (itemHeight == null || (itemHeightUnitValue = itemHeight.unit) == null || (itemHeightUnit = (SizeUnit) itemHeightUnitValue.evaluate(resolver)) == null) {
            itemHeightUnit = SizeUnit.DP;
        }
        Integer strokeColor = null;
        Stroke itemHeightValue = shapeRoundedRect.stroke;
        expression.Expression itemHeightRef;
        Integer itemHeightPx;
        // The stroke width stays null when there is no stroke or no width; otherwise it is
        // converted to pixels with the unit chosen above and later widened to Float.
        if (itemHeightValue != null && (itemHeightRef = itemHeightValue.width) != null) {
            itemHeightPx = ViewExtensions.unitValueToPx(((Number) itemHeightRef.evaluate(resolver)).doubleValue(), displayMetrics, itemHeightUnit);
        } else {
            itemHeightPx = null;
        }
        expression.Expression background = shapeRoundedRect.backgroundColor;
        // A background colour on the rectangle overrides the colour expression passed by the
        // caller.
        int fillColor = ((Number) (background != null ? background : color).evaluate(resolver)).intValue();
        float width = ViewExtensions.sizeToPx(shapeRoundedRect.itemWidth, displayMetrics, resolver);
        float height = ViewExtensions.sizeToPx(shapeRoundedRect.itemHeight, displayMetrics, resolver);
        float cornerRadius = ViewExtensions.sizeToPx(shapeRoundedRect.cornerRadius, displayMetrics, resolver);
        Float strokeWidth = itemHeightPx != null ? Float.valueOf(itemHeightPx.intValue()) : null;
        if (itemHeightValue != null) {
            expression.Expression strokeColorValue = itemHeightValue.color;
            if (strokeColorValue != null) {
                strokeColor = (Integer) strokeColorValue.evaluate(resolver);
            }
        }
        return ViewExtensions.roundedRectShape(fillColor, width, height, cornerRadius, sizeRatio, strokeWidth, strokeColor);
    }

    /**
     * Checks run in this order: a type of first_party is rejected outright, then a missing id,
     * then a missing type, and only then is the Product constructed from this holder. For example,
     * primary "sku" with a null secondary fails with the type message.
     */
    public final billing.Product build() {
        if (!"first_party".equals((String) this.secondary)) {
            if (((String) this.primary) == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            } else if (((String) this.secondary) == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            } else {
                return new billing.Product(this);
            }
        } else {
            throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
        }
    }

    @Override
    public final void onProgress(int code) {
        // Kind 1 opens the radar map and ignores code; every other kind treats code as a login
        // failure.
        switch (this.kind) {
            case 1: {
                StringBuilder builder = new StringBuilder();
                MainActivity activity = (MainActivity) secondary;
                // The base URL resource is chosen by the beta-server setting, and the fixed map
                // path is appended to it.
                String url = builder.append(activity.getString(activity.settings.getUseBetaServer().booleanValue() ? R.string.url_radar_base_beta
                        : R.string.url_radar_base)).append("map/actual/55/35/5?hmanw").toString();
                GeoUtils.openWebPage(((Context) this.primary), url, "camdata.example", true);
                return;
            }
            default: {
                ProfileLoginActivity activity = (ProfileLoginActivity) secondary;
                activity.hideProgressDialog();
                // The runnable is posted only while the login activity is marked active.
                if (ProfileLoginActivity.isActive) {
                    activity.runOnUiThread(new ProfileLoginRunnable(activity, 0));
                }
                // map the login error code to a message
                int messageId;
                // Any code not listed here falls back to the generic sign-in error message.
                if (code == -32602) {
                    messageId = R.string.profile_please_check_login_and_password;
                } else if (code == 1) {
                    messageId = R.string.profile_user_not_found;
                } else if (code == 2) {
                    messageId = R.string.profile_wrong_password;
                } else if (code == 9) {
                    messageId = R.string.profile_email_not_confirmed;
                } else if (code == 10) {
                    messageId = R.string.profile_sign_up_suspended;
                } else {
                    messageId = R.string.profile_sign_in_error_message;
                }
                String message = activity.getString(messageId);
                String closeLabel = activity.getString(R.string.btn_close);
                // The message is shown with the Context from primary and a close button label.
                activity.showMessage((Context) this.primary, message, closeLabel);
                return;
            }
        }
    }

    @Override
    public final void onError(String token) {
        // Builds a radar URL that carries token as the ql query parameter plus a goto target, then
        // opens it with the Context held in primary.
        StringBuilder builder = new StringBuilder();
        MainActivity activity = (MainActivity) secondary;
        // The beta-server setting selects which base URL token resource is used.
        String url = builder.append(activity.getString(activity.settings.getUseBetaServer().booleanValue() ? R.string.url_radar_base_beta
                : R.string.url_radar_base)).append("?ql=").append(token).append("&goto=/map/actual/").toString();
        GeoUtils.openWebPage(((Context) this.primary), url, "camdata.example", true);
    }

    /**
     * Copies secondary into a new HashMap wrapped as unmodifiable, so later changes to secondary
     * do not reach the returned FieldInfo; a null map gives an empty map.
     */
    public final schema.FieldInfo toSnapshot() {
        Map map = (Map) this.secondary;
        return new schema.FieldInfo((String) this.primary, map == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(map)));
    }

    /**
     * primary is the head and secondary the tail of a singly linked list. Both are null or both
     * are set, and a head without a tail is rejected as a broken state.
     */
    public final synchronized void enqueue(queue.Node node) {
        queue.Node tail = (queue.Node) this.secondary;
        if (tail != null) {
            tail.next = node;
            this.secondary = node;
        } else if (((queue.Node) this.primary) != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            this.secondary = node;
            this.primary = node;
        }
        // Wakes threads blocked in waitDequeue so they can take the new node.
        notifyAll();
    }

    @Override
    public final void h(p6_2 error) {
        // Passes a message naming the URL in primary and the error to gt.f, then completes the
        // ResultFuture in secondary with null.
        String errorText = error.toString();
        gt.f("Failed to load URL: " + (String) this.primary + "\n" + errorText);
        ((async.ResultFuture) this.secondary).complete(null);
    }

    /**
     * Handles a failed trigger registration on the AnalyticsFrontend in secondary for the
     * TriggerUri in primary: it classifies the throwable, then drops the trigger, requeues it, or
     * requeues it and schedules a retry with a growing delay.
     */
    public final void onTriggerFailed(Throwable th) {
        ((AnalyticsFrontend) this.secondary).checkOnWorkerThread();
        AnalyticsFrontend frontend = (AnalyticsFrontend) this.secondary;
        // Cleared before any branch, so every path leaves registeringTrigger false.
        frontend.registeringTrigger = false;
        // With retries disabled, the queue is processed again and the throwable reported, without
        // requeueing this trigger.
        if (!frontend.config().isEnabled(null, Flags.TRIGGER_RETRY)) {
            ((AnalyticsFrontend) this.secondary).processTriggerQueue();
            ((AnalyticsFrontend) this.secondary).logger().error.report(th, "registerTriggerAsync failed with throwable");
            return;
        }
        // Classes are 1 for retriable errors (IllegalStateException, a garbage-collected message
        // or ServiceUnavailableException), 2 by default, and 3 for a SecurityException not ending
        // in READ_DEVICE_CONFIG; without error classification every failure is class 2.
        int i = -1;
        if (!((AnalyticsFrontend) this.secondary).config().isEnabled(null, Flags.TRIGGER_ERROR_CLASSIFICATION)) {
            i = 2;
        } else {
            AnalyticsFrontend classifyingFrontend = (AnalyticsFrontend) this.secondary;
            String message = th.getMessage();
            classifyingFrontend.backgroundRestricted = false;
            // A null message gives class 2 even for otherwise retriable exception types.
            if (message == null) {
                i = 2;
            } else if ((th instanceof IllegalStateException) || message.contains("garbage collected") || th.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                i = 1;
                // A retriable message mentioning Background also sets backgroundRestricted, which
                // is reset to false above for each classified failure.
                if (message.contains("Background")) {
                    ((AnalyticsFrontend) this.secondary).backgroundRestricted = true;
                }
            } else {
                if ((th instanceof SecurityException) && !message.endsWith("READ_DEVICE_CONFIG")) {
                    i = 3;
                } else {
                    i = 2;
                }
            }
        }
        // i2 is the class minus one: 0 requeues without scheduling, 1 requeues with a backoff
        // timer, and 2 drops the trigger.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 == 2) {
                    // Class 3: the trigger is saved through saveTriggerState, the delay resets to
                    // 1 and the queue moves on.
                    Logger logger = ((AnalyticsFrontend) this.secondary).logger();
                    RedactedValue appId = Logger.redact(((AnalyticsFrontend) this.secondary).appInfo().appId());
                    logger.error.reportWithArgs(appId, "registerTriggerAsync failed. Dropping URI. App ID, Throwable", th);
                    saveTriggerState();
                    ((AnalyticsFrontend) this.secondary).retryDelaySeconds = 1;
                    ((AnalyticsFrontend) this.secondary).processTriggerQueue();
                    return;
                }
                return;
            }
            ((AnalyticsFrontend) this.secondary).pendingTriggers().add(((TriggerUri) this.primary));
            // Backoff runs at 1, 2, 4, 8, 16 and 32 seconds. After the 32 s attempt the delay is
            // 64, so the next failure resets it to 1 and schedules nothing.
            if (((AnalyticsFrontend) this.secondary).retryDelaySeconds > 32) {
                ((AnalyticsFrontend) this.secondary).retryDelaySeconds = 1;
                Logger logger = ((AnalyticsFrontend) this.secondary).logger();
                RedactedValue appId = Logger.redact(((AnalyticsFrontend) this.secondary).appInfo().appId());
                RedactedValue error = Logger.redact(th.toString());
                logger.warning.reportWithArgs(appId, "registerTriggerAsync failed. May try later. App ID, throwable", error);
                return;
            }
            Logger logger = ((AnalyticsFrontend) this.secondary).logger();
            RedactedValue appId = Logger.redact(((AnalyticsFrontend) this.secondary).appInfo().appId());
            RedactedValue delay = Logger.redact(String.valueOf(((AnalyticsFrontend) this.secondary).retryDelaySeconds));
            RedactedValue error = Logger.redact(th.toString());
            logger.warning.reportWithThreeArgs("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, error);
            AnalyticsFrontend retryingFrontend = (AnalyticsFrontend) this.secondary;
            int delaySeconds = retryingFrontend.retryDelaySeconds;
            // The retry task is created once and reused; schedule takes milliseconds, so a delay
            // of 4 becomes 4000.
            if (retryingFrontend.retryTask == null) {
                retryingFrontend.retryTask = new RetryTask(retryingFrontend, (MeasurementService) retryingFrontend.service, 0);
            }
            retryingFrontend.retryTask.schedule(delaySeconds * 1000);
            ((AnalyticsFrontend) this.secondary).retryDelaySeconds <<= 1;
            return;
        }
        // Class 1: the delay resets to 1 and the trigger goes back on the pending list, with no
        // timer scheduled here.
        Logger logger = ((AnalyticsFrontend) this.secondary).logger();
        RedactedValue appId = Logger.redact(((AnalyticsFrontend) this.secondary).appInfo().appId());
        RedactedValue error = Logger.redact(th.toString());
        logger.warning.reportWithArgs(appId, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", error);
        ((AnalyticsFrontend) this.secondary).retryDelaySeconds = 1;
        ((AnalyticsFrontend) this.secondary).pendingTriggers().add(((TriggerUri) this.primary));
    }

    /**
     * Routes an analytics message named in the bundle to one of two receivers; messages without a
     * name are ignored.
     */
    public final void onAnalyticsMessage(int i, Bundle bundle) {
        String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", new Object[]{Integer.valueOf(i), bundle});
        String name = bundle.getString("name");
        if (name != null) {
            Bundle params = bundle.getBundle("params");
            // A missing params bundle becomes an empty one, so the receiver is never handed null.
            if (params == null) {
                params = new Bundle();
            }
            // An _o value of clx selects primary and anything else selects secondary; a null
            // receiver drops the event.
            events.AnalyticsEventReceiver receiver = (events.AnalyticsEventReceiver) ("clx".equals(params.getString("_o")) ? this.primary : this.secondary);
            if (receiver != null) {
                receiver.onEvent(params, name);
            }
        }
    }

    /**
     * Removes the head and returns it, or returns null on an empty queue. When that empties the
     * list, the tail is cleared too, keeping the head/tail invariant that enqueue checks.
     */
    public final synchronized queue.Node dequeue() {
        queue.Node head = (queue.Node) this.primary;
        if (head != null) {
            queue.Node next = head.next;
            this.primary = next;
            if (next == null) {
                this.secondary = null;
            }
        }
        return head;
    }

    /**
     * Waits once, for at most one second, for a node. wait releases the monitor so enqueue can
     * run, and the result is null if the queue is still empty afterwards.
     */
    public final synchronized queue.Node waitDequeue() throws InterruptedException {
        if (((queue.Node) this.primary) == null) {
            wait(1000L);
        }
        return dequeue();
    }

    @Override
    public final Object throwError() {
        // Never returns normally; the Object return type only matches the overridden signature,
        // and primary supplies the exception text.
        throw new failure.UnavailableException((String) this.primary);
    }

    @Override
    public final void onResult(model.UserInfo result) {
        ((ProfileLoginActivity) secondary).settings.setProfileId(result.userId);
        ((ProfileLoginActivity) secondary).settings.setProfileEmail(result.userEmail);
        ((ProfileLoginActivity) secondary).settings.setUserName(result.userName);
        ((ProfileLoginActivity) secondary).settings.setUserToken(result.token);
        ((ProfileLoginActivity) secondary).settings.setUserProFlags(result.subscribed, false);
        ((ProfileLoginActivity) secondary).hideProgressDialog();
        // The settings are written before the pending-login flag is cleared and the activity
        // finished; the activity closes only while it is marked active.
        if (((ProfileLoginActivity) secondary).settings.isLoginPending()) ((ProfileLoginActivity) secondary).settings.setLoginPending(Boolean.FALSE);
        if (ProfileLoginActivity.isActive) ((ProfileLoginActivity) secondary).finish();
    }

    /**
     * The map is created lazily and keyed by the FieldTag class, so a second call replaces the
     * earlier tag.
     */
    public final void addProperty(annotations.FieldTagImpl tag) {
        if ((Map) this.secondary == null) {
            this.secondary = new HashMap();
        }
        ((Map) this.secondary).put(annotations.FieldTag.class, tag);
    }

    /**
     * Looks up the key in secondary through the shared r4_2.a instance, answering from its maps
     * when possible and otherwise querying the ContentResolver of the Context in primary's sensor
     * field.
     */
    public final Object getGservicesValue() {
        ServerReplyCallback holder = (ServerReplyCallback) this.primary;
        String key = (String) this.secondary;
        ContentResolver contentResolver = ((Context) holder.sensor).getContentResolver();
        u4_2 gservices = (u4_2) r4_2.a;
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        Object token;
        String result;
        synchronized (gservices) {
            // On first use, when b is null, the maps are created and a content observer is
            // registered. On later calls, if a was set, all five maps are cleared, h is reset and
            // g is replaced.
            if (gservices.b == null) {
                gservices.a.set(false);
                gservices.b = new HashMap(16, 1.0f);
                gservices.g = new Object();
                contentResolver.registerContentObserver(q4_2.a, true, new androidx.emoji2.text.w_2(gservices, 1));
            } else if (gservices.a.getAndSet(false)) {
                gservices.b.clear();
                gservices.c.clear();
                gservices.d.clear();
                gservices.e.clear();
                gservices.f.clear();
                gservices.g = new Object();
                gservices.h = false;
            }
            token = gservices.g;
            result = null;
            // A key already present in b returns its stored value directly, a stored null
            // included, without querying again.
            if (gservices.b.containsKey(key)) {
                String cached = (String) gservices.b.get(key);
                if (cached != null) {
                    result = cached;
                }
                return result;
            }
            String[] prefixes = gservices.i;
            int length = prefixes.length;
            for (int i = 0; i < length; i++) {
                // A key starting with one of the prefixes in i is answered only from a bulk load
                // of every prefix, done while h is false, and never by a single-key query.
                if (key.startsWith(prefixes[i])) {
                    if (!gservices.h) {
                        String[] prefixList = gservices.i;
                        // load all values for the known prefixes at once; skipped when loading fails
                        loadPrefixes:
                        {
                            HashMap map;
                            try {
                                map = v0_2.g(contentResolver, prefixList, new v0_2());
                            } catch (w4_2 e) {
                                // A failed bulk load leaves h false, so the next prefixed lookup
                                // tries again.
                                break loadPrefixes;
                            }
                            // Keys already present in c, d, e or f are removed from the bulk
                            // result before it is merged into b.
                            if (!map.isEmpty()) {
                                Set keySet = map.keySet();
                                keySet.removeAll(gservices.c.keySet());
                                keySet.removeAll(gservices.d.keySet());
                                keySet.removeAll(gservices.e.keySet());
                                keySet.removeAll(gservices.f.keySet());
                            }
                            if (!map.isEmpty()) {
                                if (gservices.b.isEmpty()) {
                                    gservices.b = map;
                                } else {
                                    gservices.b.putAll(map);
                                }
                            }
                            // h becomes true even when the load returned nothing, so an empty
                            // result is not retried until a reset.
                            gservices.h = true;
                        }
                        if (gservices.b.containsKey(key)) {
                            String cached = (String) gservices.b.get(key);
                            if (cached != null) {
                                result = cached;
                            }
                        }
                    }
                    return result;
                }
            }
        }
        String value;
        try {
            // Keys without a known prefix are queried one at a time outside the lock; a failed
            // query returns null without storing anything.
            value = v0_2.f(contentResolver, key);
        } catch (w4_2 e) {
            return result;
        }
        if (value != null && value.equals(null)) {
            value = null;
        }
        synchronized (gservices) {
            // g was read under the lock before the query; if a reset replaced it in the meantime,
            // the fetched value is not stored. Null values are stored as well.
            if (token == gservices.g) {
                gservices.b.put(key, value);
            }
        }
        if (value != null) {
            result = value;
        }
        return result;
    }

    /**
     * Puts this trigger's id and value into the stored trigger SparseArray and writes the array
     * back, replacing any earlier value for that id.
     */
    public final void saveTriggerState() {
        SparseArray triggerUris = ((AnalyticsFrontend) this.secondary).storage().triggerUris();
        triggerUris.put(((TriggerUri) this.primary).id, ((TriggerUri) this.primary).value);
        ((AnalyticsFrontend) this.secondary).storage().saveTriggerUris(triggerUris);
    }

    /**
     * Runs each entry of the primary TreeMap, then each entry of the secondary one, in ascending
     * key order, all against the same wrapper around eventHolder.
     */
    public final void evaluateEntries(ScriptContext scriptContext, ScriptEventHolder eventHolder) {
        u7_2 wrapper = new u7_2(eventHolder);
        for (Integer num : (Set<Integer>) ((TreeMap) this.primary).keySet()) {
            // eventHolder.current is cloned before each primary entry and restored from that clone
            // when the result is not a g_2 or when e6_2.B gives 2 for it.
            com.google.android.gms.internal.measurement.c_2 saved = ((com.google.android.gms.internal.measurement.c_2) eventHolder.current).clone();
            com.google.android.gms.internal.measurement.n_2 result = ((com.google.android.gms.internal.measurement.o_2) ((TreeMap) this.primary).get(num)).c(scriptContext, Collections.singletonList(wrapper));
            int B;
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                B = e6_2.B(result.j());
            } else {
                B = -1;
            }
            if (B == 2 || B == -1) {
                eventHolder.current = saved;
            }
        }
        // Entries of the secondary map never restore a snapshot; their results are only passed to
        // e6_2.B when they are g_2.
        for (Integer num2 : (Set<Integer>) ((TreeMap) this.secondary).keySet()) {
            com.google.android.gms.internal.measurement.n_2 result = ((com.google.android.gms.internal.measurement.o_2) ((TreeMap) this.secondary).get(num2)).c(scriptContext, Collections.singletonList(wrapper));
            if (result instanceof com.google.android.gms.internal.measurement.g_2) {
                e6_2.B(result.j());
            }
        }
    }

    /**
     * Kind 9 gets two empty TreeMaps, as evaluateEntries needs, and kind 13 gets two
     * AtomicIntegers; other kinds leave both slots null.
     */
    public DataHolder(int kind) {
        this.kind = kind;
        if (kind != 9) {
            if (kind != 13) {
                return;
            }
            primary = new AtomicInteger();
            secondary = new AtomicInteger();
            return;
        }
        primary = new TreeMap<>();
        secondary = new TreeMap<>();
    }

    /**
     * arg is ignored, and both slots start null.
     */
    public DataHolder(int kind, int arg) {
        this.kind = kind;
    }

    /**
     * Kind 3 keeps the database with an identity-based set, so distinct but equal objects are
     * tracked separately; any other kind pairs it with a DatabaseObserver that receives this
     * holder.
     */
    public DataHolder(AppDatabase database, int kind) {
        this.kind = kind;
        if (kind != 3) {
            this.primary = database;
            this.secondary = new DatabaseObserver(this, database, 3);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database, "database");
        this.primary = database;
        Set set = Collections.newSetFromMap(new IdentityHashMap<>());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(set, "newSetFromMap(IdentityHashMap())");
        this.secondary = set;
    }

    /**
     * The first argument goes to secondary and the last to primary, unlike the constructor below.
     */
    public DataHolder(Object secondary, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public DataHolder(Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 14 with only primary set, as throwError reads it.
     */
    public DataHolder(String primary) {
        this.kind = 14;
        this.secondary = null;
        this.primary = primary;
    }

    /**
     * Kind 6 pairs the URL named in h's message with the future that h completes.
     */
    public DataHolder(String primary, async.ResultFuture secondary) {
        this.kind = 6;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 16 pairs a Renderer with a SceneState.
     */
    public DataHolder(Renderer primary, scene.SceneState secondary) {
        this.kind = 16;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 8; as with the three-argument Object constructor, the first argument goes to secondary.
     */
    public DataHolder(tasks.TaskOwner secondary, tasks.TaskHandle primary) {
        this.kind = 8;
        this.secondary = secondary;
        this.primary = primary;
    }
}

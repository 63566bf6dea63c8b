/*
 * Runs one of many small deferred actions, chosen by the integer kind, against a single target
 * object that each case casts to the type it expects. Most cases make one call on the target. Kind
 * 9 recreates an Activity, kind 16 writes marked session keys, kind 11 clears a Bluetooth
 * confirmation under its lock, and kind 13 creates and starts a delegate worker for a
 * ConstraintTrackingWorker. startDelegateWork builds a kind 14 instance as a future listener, so
 * the constraint-watching job is cancelled once the worker's future completes. Pairing a kind with
 * a target of another type fails with ClassCastException when run() executes.
 */
package air.StrelkaSD.API;

import app.ads.Casts;
import app.ads.DelayedTask;
import app.ads.YandexRewardedAdListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.TaskRunnable;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.Views.MapView;
import air.StrelkaSD.Views.SpeedometerView;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.h0_2;
import androidx.work.CoroutineWorker;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import kotlin.jvm.internal.Intrinsics;

import trackers.Trackers;

import app.holder.WorkSpec;
import app.holder.WorkSpecDao;

import widgets.ContainerView;

import io.appmetrica.analytics.impl.h2_2;
import io.appmetrica.analytics.impl.m1_2;
import io.appmetrica.analytics.impl.p0_2;

import bluetooth.BluetoothConfirmListener;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import theme.ColorCompat;

import executors.DirectExecutor;

import sessions.SerializableKeysMap;

import ui.actions.ActionsPanel;
import ui.actions.VisibilityObservers;
import ui.actions.VisibilityTracker;

import coroutines.Dispatcher;
import coroutines.Job;
import coroutines.LaunchedJob;

import work.FailureResult;
import work.ListenableWorker;
import work.Logger;
import work.RetryResult;

import workers.ConstraintTrackingWorker;

import workmanager.WorkManagerImpl;

import futures.Cancellation;
import futures.SettableFuture;

import tags.WorkerTags;

import constraints.ConstraintListeners;
import constraints.WorkConstraintsTracker;

import taskexecutor.WorkTaskExecutor;

import concurrent.ListenableFuture;

import recreate.ActivityRecreator;
import recreate.LifecycleCheckCallbacks;

import support.PostedTask;

import scheduling.TaskScheduler;

import execution.TaskExecutor;

import keys.KeysMap;
import keys.MetaDataStore;

import usermetadata.UserMetadata;

import sync.Synchronizer;

import state.DeferredState;

import lists.ListHolder;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch case in run(); 8, values above 27 and negative values all go to the
     * default case.
     */
    public final int kind;
    /**
     * Object the chosen case acts on; its required type depends on kind, and kind 5 expects a
     * DelayedTask whose target is a SpeedometerView.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((SpeedApi) obj).downloadNextTile();
                return;
            case 1:
                ((PermissionActivity) obj).refreshPermissionStates();
                return;
            case 2:
                RewardUpdateYandexActivity rewardUpdateYandexActivity = (RewardUpdateYandexActivity) obj;
                // Kind 2 shows a preparing label and disables the button before a new rewarded ad
                // is requested.
                rewardUpdateYandexActivity.showAddButton.setText(R.string.btn_preparing_for_update);
                rewardUpdateYandexActivity.showAddButton.setEnabled(false);
                // Any previous loader is cleared before a fresh one is created, and the load
                // listener is set before loadAd is called; the ad unit id comes from a string
                // resource.
                rewardUpdateYandexActivity.clearAdLoader();
                rewardUpdateYandexActivity.rewardedAdLoader = new RewardedAdLoader(rewardUpdateYandexActivity);
                rewardUpdateYandexActivity.rewardedAdLoader.setAdLoadListener(new YandexRewardedAdListener(rewardUpdateYandexActivity));
                AdRequestConfiguration.Builder builder = new AdRequestConfiguration.Builder(rewardUpdateYandexActivity.getString(R.string.yandex_ad_code));
                rewardUpdateYandexActivity.rewardedAdLoader.loadAd(builder.build());
                return;
            case 3:
                ((MapView) obj).updateMarkers();
                return;
            case 4:
                SpeedometerView speedometerView = (SpeedometerView) obj;
                speedometerView.speedTextView.setText(String.valueOf(speedometerView.speed));
                return;
            case 5:
                // Kind 5 does the same as kind 4 but reaches the view through the DelayedTask's
                // target field.
                SpeedometerView speedometerView2 = (SpeedometerView) ((DelayedTask) obj).target;
                speedometerView2.speedTextView.setText(String.valueOf(speedometerView2.speed));
                return;
            case 6:
                androidx.activity.m_2 pendingRunner = (androidx.activity.m_2) obj;
                Intrinsics.checkNotNullParameter(pendingRunner, "this$0");
                // The stored Runnable is run and then cleared, so a later run of kind 6 finds null
                // and does nothing until another Runnable is stored.
                Runnable runnable = pendingRunner.c;
                if (runnable != null) {
                    runnable.run();
                    pendingRunner.c = null;
                    return;
                }
                return;
            case 7:
                androidx.activity.s_2.a((androidx.activity.s_2) obj);
                return;
            // The default label sits among the cases but still catches only kinds with no case of
            // their own, such as 8.
            default:
                ((p0_2) obj).q();
                return;
            case 9:
                Activity activity = (Activity) obj;
                if (!activity.isFinishing()) {
                    // Kind 9 does nothing for a finishing Activity; from API level P upward it
                    // uses a plain recreate().
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate();
                    } else {
                        // Below P, the custom path needs one of the two performStop methods. On
                        // API 26 and 27 (O and O_MR1, where needsRelaunch is 1) it also needs the
                        // reflective relaunch method.
                        int needsRelaunch = sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1 ? 0 : 1;
                        Method relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod;
                        // Every failed step falls through to a plain recreate()
                        attempt: {
                            if ((needsRelaunch == 0 || relaunchMethod != null) && (ActivityRecreator.performStopActivity2ParamsMethod != null || ActivityRecreator.performStopActivity3ParamsMethod != null)) {
                                Object token;
                                Object activityThread;
                                Application application;
                                LifecycleCheckCallbacks callbacks;
                                try {
                                    // The activity's token and main-thread object are read by
                                    // reflection; a null value or any throw breaks out to the
                                    // plain recreate() at the end.
                                    token = ActivityRecreator.tokenField.get(activity);
                                    if (token == null) {
                                        break attempt;
                                    }
                                    activityThread = ActivityRecreator.mainThreadField.get(activity);
                                    if (activityThread == null) {
                                        break attempt;
                                    }
                                    application = activity.getApplication();
                                    // The lifecycle callbacks are registered on the Application
                                    // before anything is posted, and the first task posted to the
                                    // main handler carries those callbacks and the token.
                                    callbacks = new LifecycleCheckCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                } catch (Throwable ignored) {
                                    break attempt;
                                }
                                Handler mainHandler = ActivityRecreator.mainHandler;
                                try {
                                    mainHandler.post(new PostedTask(callbacks, token, 2));
                                    try {
                                        // Below API 26 the custom path still calls recreate()
                                        // itself. On 26 and 27 the activity is relaunched through
                                        // the reflective method with nine arguments: the token
                                        // followed by fixed nulls, 0 and false values.
                                        if (sdk != 26 && sdk != 27) {
                                            activity.recreate();
                                        } else {
                                            Object[] args = new Object[9];
                                            args[0] = token;
                                            args[1] = null;
                                            args[2] = null;
                                            args[3] = 0;
                                            Boolean falseValue = Boolean.FALSE;
                                            args[4] = falseValue;
                                            args[5] = null;
                                            args[6] = null;
                                            args[7] = falseValue;
                                            args[8] = falseValue;
                                            relaunchMethod.invoke(activityThread, args);
                                        }
                                    } finally {
                                        // Posted in finally, so the second task, with the
                                        // Application and callbacks, is queued even if recreate()
                                        // or the reflective call throws.
                                        mainHandler.post(new PostedTask(application, callbacks, 3));
                                    }
                                    // Returns after a completed attempt; a throw anywhere in this
                                    // block is swallowed, and control reaches the plain recreate()
                                    // below.
                                    return;
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            case 10:
                h0_2 lifecycleOwner = (h0_2) obj;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                // Kind 10 checks c before b. With c at 0 it sets d and dispatches ON_PAUSE. Only
                // when b is 0 and d is set does it dispatch ON_STOP and set e, so one run with
                // both at 0 emits ON_PAUSE and then ON_STOP.
                if (lifecycleOwner.c == 0) {
                    lifecycleOwner.d = true;
                    lifecycleOwner.g.c(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.b == 0 && lifecycleOwner.d) {
                    lifecycleOwner.g.c(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.e = true;
                    return;
                }
                return;
            case 11:
                clearPending();
                return;
            case 12:
                CoroutineWorker coroutineWorker = (CoroutineWorker) obj;
                Intrinsics.checkNotNullParameter(coroutineWorker, "this$0");
                // Kind 12 cancels the worker's coroutine job only when its future already holds a
                // Cancellation; any other state leaves the job running.
                if (coroutineWorker.future.value instanceof Cancellation) {
                    coroutineWorker.job.cancel(null);
                    return;
                }
                return;
            case 13:
                startDelegateWork();
                return;
            case 14:
                Job job = (Job) obj;
                Intrinsics.checkNotNullParameter(job, "$job");
                // Kind 14 is the listener attached in startDelegateWork; it cancels the
                // constraint-watching job whenever the worker's future completes, whatever the
                // result.
                job.cancel(null);
                return;
            case 15:
                TaskScheduler scheduler = (TaskScheduler) obj;
                // getClass() throws NullPointerException at once for a null scheduler; the work
                // itself runs as ScreenCallback kind 11 on the scheduler's task executor.
                scheduler.getClass();
                app.hud2.ScreenCallback task = new app.hud2.ScreenCallback(11, scheduler);
                TaskExecutor taskExecutor = (TaskExecutor) scheduler.taskExecutor;
                taskExecutor.execute(task);
                return;
            case 16:
                SerializableKeysMap keysMap = (SerializableKeysMap) obj;
                Map keyData = null;
                ((AtomicReference) keysMap.queuedSerializer).set(null);
                synchronized (keysMap) {
                    if (((AtomicMarkableReference) keysMap.markedKeys).isMarked()) {
                        keyData = ((KeysMap) ((AtomicMarkableReference) keysMap.markedKeys).getReference()).getKeys();
                        AtomicMarkableReference markedKeys = (AtomicMarkableReference) keysMap.markedKeys;
                        markedKeys.set((KeysMap) markedKeys.getReference(), false);
                    }
                }
                // The write to the MetaDataStore happens after the lock is released, using the
                // session id from UserMetadata and the map's isInternal flag.
                if (keyData != null) {
                    UserMetadata userMetadata = (UserMetadata) keysMap.userMetadata;
                    ((MetaDataStore) userMetadata.metaDataStore).writeKeyData((String) userMetadata.sessionId, keyData, keysMap.isInternal);
                }
                return;
            case 17:
                ((Synchronizer) obj).refresh(false);
                return;
            case 18:
                com.monetization.ads.mediation.banner.e_2.b((com.monetization.ads.mediation.banner.d_2) obj);
                return;
            case 19:
                ActionsPanel actionsPanel = (ActionsPanel) obj;
                Intrinsics.checkNotNullParameter(actionsPanel, "this$0");
                ColorCompat.applyColors(actionsPanel, actionsPanel);
                return;
            case 20:
                VisibilityTracker tracker = (VisibilityTracker) obj;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                WeakHashMap visibleViews = tracker.visibleViews;
                VisibilityObservers observers = tracker.observers;
                observers.getClass();
                Intrinsics.checkNotNullParameter(visibleViews, "visibleViews");
                Iterator iterator = ((Iterable) observers.items).iterator();
                if (iterator.hasNext()) {
                    Casts.checkCast(iterator.next());
                    throw null;
                }
                tracker.updateScheduled = false;
                return;
            case 21:
                DeferredState deferredState = (DeferredState) obj;
                Intrinsics.checkNotNullParameter(deferredState, "this$0");
                // Kind 21 applies the stored value only when dirty is set, then clears dirty in
                // either case, so a second run with no new change does nothing.
                if (deferredState.dirty) {
                    deferredState.apply(deferredState.value, true);
                }
                deferredState.dirty = false;
                return;
            case 22:
                ListHolder listHolder = (ListHolder) obj;
                Intrinsics.checkNotNullParameter(listHolder, "this$0");
                // An empty adapter hides the list entirely.
                listHolder.listView.setVisibility(listHolder.adapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
                return;
            case 23:
                ((ContainerView) obj).requestLayout();
                return;
            case 24:
                ((io.appmetrica.analytics.impl.e_2) obj).a();
                return;
            case 25:
                h2_2.a((h2_2) obj);
                return;
            case 26:
                m1_2.a((Object[]) obj);
                return;
            case 27:
                ((m1_2) obj).e();
                return;
        }
    }

    /**
     * Kind 11 clears pending and calls onCleared while still holding the listener's lock, so the
     * callback runs inside that lock and other code synchronizing on it waits until it returns.
     */
    private final void clearPending() {
        BluetoothConfirmListener listener = (BluetoothConfirmListener) this.target;
        synchronized (listener.lock) {
            listener.pending = false;
            listener.callback.onCleared();
        }
    }

    // Creates the delegate worker and starts it once its constraints are met
    private final void startDelegateWork() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
        // A worker already cancelled before this runs returns without creating a delegate or
        // touching the future.
        if (constraintTrackingWorker.future.value instanceof Cancellation) {
            return;
        }
        // The delegate's class name comes from the input data; a missing or non-String value
        // becomes null.
        Object inputWorkerClassName = constraintTrackingWorker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String name = inputWorkerClassName instanceof String ? (String) inputWorkerClassName : null;
        Logger logger = Logger.get();
        Intrinsics.checkNotNullExpressionValue(logger, "get()");
        String tag = WorkerTags.TAG;
        // A null or empty name ends the work as a failure.
        if (name == null || name.length() == 0) {
            logger.log(tag, "No worker to delegate to.");
            SettableFuture future = constraintTrackingWorker.future;
            Intrinsics.checkNotNullExpressionValue(future, "future");
            future.set(new FailureResult());
            return;
        }
        // The delegate is stored on the worker before the null check, so delegate stays null when
        // the factory cannot create one, and the work fails.
        ListenableWorker createWorkerWithDefaultFallback = constraintTrackingWorker.getWorkerFactory().createWorkerWithDefaultFallback(constraintTrackingWorker.getApplicationContext(), name, constraintTrackingWorker.workerParameters);
        constraintTrackingWorker.delegate = createWorkerWithDefaultFallback;
        if (createWorkerWithDefaultFallback == null) {
            SettableFuture future2 = constraintTrackingWorker.future;
            Intrinsics.checkNotNullExpressionValue(future2, "future");
            future2.set(new FailureResult());
            return;
        }
        WorkManagerImpl workManagerImpl = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext());
        WorkSpecDao workSpecDao = workManagerImpl.workDatabase.workSpecDao();
        String workSpecId = constraintTrackingWorker.getId().toString();
        Intrinsics.checkNotNullExpressionValue(workSpecId, "id.toString()");
        // The WorkSpec is looked up by this worker's own id; if the database has none, the work
        // fails.
        WorkSpec workSpec = workSpecDao.getWorkSpec(workSpecId);
        if (workSpec == null) {
            SettableFuture future3 = constraintTrackingWorker.future;
            Intrinsics.checkNotNullExpressionValue(future3, "future");
            future3.set(new FailureResult());
            return;
        }
        Trackers trackers = workManagerImpl.trackers;
        Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
        WorkConstraintsTracker workConstraintsTracker = new WorkConstraintsTracker(trackers);
        Dispatcher taskDispatcher = ((WorkTaskExecutor) workManagerImpl.workTaskExecutor).taskCoroutineDispatcher;
        Intrinsics.checkNotNullExpressionValue(taskDispatcher, "workManagerImpl.workTask…r.taskCoroutineDispatcher");
        // Constraint changes are watched on WorkManager's task dispatcher. The kind 14 listener
        // cancels that watch once the future is set, by any result or by cancellation.
        LaunchedJob job = ConstraintListeners.listen(workConstraintsTracker, workSpec, taskDispatcher, constraintTrackingWorker);
        constraintTrackingWorker.future.addListener(new DispatchRunnable(14, job), new DirectExecutor(1));
        // The delegate is started only when every constraint is met at this moment; otherwise
        // control falls through to a retry result.
        if (workConstraintsTracker.areAllConstraintsMet(workSpec)) {
            try {
                ListenableWorker delegate = constraintTrackingWorker.delegate;
                Intrinsics.checkNotNull(delegate);
                // The delegate's result is forwarded through TaskRunnable kind 17 on the
                // background executor.
                ListenableFuture startWork = delegate.startWork();
                Intrinsics.checkNotNullExpressionValue(startWork, "delegate!!.startWork()");
                startWork.addListener(new TaskRunnable(constraintTrackingWorker, 17, startWork), constraintTrackingWorker.getBackgroundExecutor());
                return;
            } catch (Throwable ignored) {
                // If starting the delegate throws, the outcome depends on areConstraintsUnmet,
                // read under the worker's lock: a set flag gives a retry, and a clear one gives a
                // failure.
                synchronized (constraintTrackingWorker.lock) {
                    if (constraintTrackingWorker.areConstraintsUnmet) {
                        SettableFuture future4 = constraintTrackingWorker.future;
                        Intrinsics.checkNotNullExpressionValue(future4, "future");
                        future4.set(new RetryResult());
                    } else {
                        SettableFuture future5 = constraintTrackingWorker.future;
                        Intrinsics.checkNotNullExpressionValue(future5, "future");
                        future5.set(new FailureResult());
                    }
                    return;
                }
            }
        }
        // Reached when constraints are not all met at start, so the worker's future is set to a
        // retry result.
        SettableFuture future6 = constraintTrackingWorker.future;
        Intrinsics.checkNotNullExpressionValue(future6, "future");
        future6.set(new RetryResult());
    }
}

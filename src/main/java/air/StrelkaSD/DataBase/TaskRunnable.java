/*
 * A single Runnable that carries many unrelated small jobs: the kind code set at construction
 * picks a branch in run(), and target and argument are cast to whatever types that branch needs.
 * Kinds 0 and 1 load the camera database and road bumps into a CameraDatabase. The remaining kinds
 * forward to helpers for activities, serial executors, work futures, dependency providers, crash
 * sessions and report delivery. Several of them delegate to the private methods. A kind paired
 * with the wrong objects only shows up as a ClassCastException when the task runs.
 */
package air.StrelkaSD.DataBase;

import app.ads.MultiCallbackHandler;

import components.LazyDependencySet;
import components.OptionalDependency;

import air.StrelkaSD.MainApplication;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.ProfileActivity;

import android.app.job.JobParameters;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.BackInvokerAccess;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.camera.CarConnectionMonitor;
import camera.ConnectionStateUpdate;
import camera.DelayedAction;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.ActivityCallback;

import concurrent.ObservableFuture;

import constraints.StateListener;

import crash.CrashController;
import crash.CrashWorker;
import crash.ExceptionHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import files.FileUtils;

import fonts.FontCallback;

import futures.CancelledState;
import futures.SettableResult;

import greedy.WorkTimeLimiter;

import app.dispatch.MultiTypeHolder;

import inject.DependencyHandler;
import inject.DependencyProvider;

import invalidation.InvalidationCallback;
import invalidation.InvalidationClient;
import invalidation.ObserverEntry;
import invalidation.TableObserver;
import invalidation.TableTracker;

import io.appmetrica.analytics.impl.ContextInitializer;
import io.appmetrica.analytics.impl.EventReporter;
import io.appmetrica.analytics.impl.PluginErrorForwarder;
import io.appmetrica.analytics.impl.ReportEvent;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import org.greenrobot.eventbus.EventBus;

import locales.SerialExecutor;

import logging.WorkLogTags;

import logs.LogTags;

import events.DataBaseUpdatedEvent;

import model.Ambush;
import model.IdChange;
import model.Camera;
import model.DeletedCam;
import model.UserInfo;

import priority.DeliveryPriority;

import reports.ReportQueue;

import results.RetryResult;

import strictmode.PolicyViolation;
import strictmode.StrictModePolicy;
import strictmode.StrictModeSettings;

import threads.PriorityThreadFactory;
import threads.ScheduledResultFuture;

import trackers.StateTracker;

import transport.DeliveryContext;
import transport.TransportHandle;
import transport.TransportRuntimeHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import resources.ResourceUtils;

import work.StopToken;
import work.TaskLauncher;
import work.WorkerRunner;

import workers.ConstraintTrackingWorker;

import workutils.ForegroundInfoTask;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); 8, 21 and every value without its own case reach the default
     * branch.
     */
    public final int kind;
    /**
     * Meaning and type depend on kind; each branch casts it, so a mismatched pairing throws
     * ClassCastException only when run.
     */
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // Observers are only visited; no table is notified here.
    private void notifyObservers() {
        InvalidationClient client = (InvalidationClient) this.target;
        String[] tables = (String[]) this.argument;
        int stubVersion = InvalidationCallback.stubVersion;
        TableTracker tracker = client.tracker;
        String[] tableNames = Arrays.copyOf(tables, tables.length);
        // Iterates while holding the map's monitor, so code that registers or removes observers
        // under the same lock cannot change the map mid-walk.
        synchronized (tracker.observerMap) {
            Iterator iterator = tracker.observerMap.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                TableObserver observer = (TableObserver) entry.getKey();
                ObserverEntry wrapper = (ObserverEntry) entry.getValue();
            }
        }
    }

    // Retries when constraints are unmet, otherwise forwards the inner future.
    private void completeFuture() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
        ObservableFuture innerFuture = (ObservableFuture) this.argument;
        // The constraint check and the choice of result happen under worker.lock, so other code
        // taking that lock never sees them interleaved.
        synchronized (worker.lock) {
            if (worker.areConstraintsUnmet) {
                SettableResult future = worker.future;
                String tag = WorkLogTags.TAG;
                // Unmet constraints complete the worker's future with a RetryResult instead of the
                // inner outcome.
                future.set(new RetryResult());
            } else {
                // Otherwise the worker's future follows innerFuture and completes when it does.
                worker.future.setFuture(innerFuture);
            }
        }
    }

    // Installs the provider once and hands it to the waiting handler.
    private void provideValue() {
        OptionalDependency dependency = (OptionalDependency) this.target;
        DependencyProvider provider = (DependencyProvider) this.argument;
        // Any delegate other than EMPTY means a provider was already installed, so a second call
        // throws before anything changes.
        if (dependency.delegate != OptionalDependency.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        DependencyHandler handler;
        // The handler is taken and cleared and the delegate swapped in one locked step; handle is
        // then called outside the lock with the new provider.
        synchronized (dependency) {
            handler = dependency.handler;
            dependency.handler = null;
            dependency.delegate = provider;
        }
        handler.handle(provider);
    }

    // Adds the provider itself until the set is resolved, then its value.
    private void addToPendingSet() {
        LazyDependencySet dependencySet = (LazyDependencySet) this.target;
        DependencyProvider provider = (DependencyProvider) this.argument;
        Object value = provider;
        synchronized (dependencySet) {
            Set destination;
            // A null actualSet means the set is not yet resolved, so the provider itself is
            // queued; once resolved, provider.get() runs under the lock and its value goes
            // straight into actualSet.
            if (dependencySet.actualSet == null) {
                destination = dependencySet.providers;
            } else {
                destination = dependencySet.actualSet;
                value = provider.get();
            }
            destination.add(value);
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final CameraDatabase databaseRef = (CameraDatabase) this.target;
                String filename = (String) this.argument;
                Context localContext = MainApplication.appContext;
                // Kind 0 loads the whole camera database. The bundled asset is copied only when no
                // local file exists, so a file written by an earlier import is kept.
                if (!new File(localContext.getFilesDir(), ResourceUtils.localFileName(filename)).exists()) {
                    CameraDatabase.copyAssetToFiles(filename);
                }
                databaseRef.loadCams(filename);
                File userCamsFile = new File(MainApplication.appContext.getFilesDir(), "user_cams.json");
                if (userCamsFile.exists()) {
                    String jsonData = FileUtils.readText(userCamsFile);
                    ArrayList userCamsList = new ArrayList<>();
                    Gson gson = new Gson();
                    try {
                        // On a parse exception the list stays the empty one made above, and a null
                        // from Gson, as for empty input, is swapped for a new list, so userCams is
                        // never null once the file exists.
                        userCamsList = (ArrayList) gson.fromJson(jsonData, new TypeToken<ArrayList<Camera>>() {}.getType());
                    } catch (Exception e) {
                        Log.e("HUD_Speed", "DataBase: ... jsonString is corrupted... " + e.getMessage());
                    }
                    if (userCamsList != null) {
                        databaseRef.userCams = userCamsList;
                    } else {
                        databaseRef.userCams = new ArrayList<>();
                    }
                }
                File deletedCamsFile = new File(MainApplication.appContext.getFilesDir(), "deleted_cams.json");
                if (deletedCamsFile.exists()) {
                    String jsonData = FileUtils.readText(deletedCamsFile);
                    ArrayList deletedCamsList = new ArrayList<>();
                    Gson gson = new Gson();
                    try {
                        // Same fallbacks as the user cameras: a failed or null parse leaves
                        // deletedCams an empty list.
                        deletedCamsList = (ArrayList) gson.fromJson(jsonData, new TypeToken<ArrayList<DeletedCam>>() {}.getType());
                    } catch (Exception e) {
                        Log.e("HUD_Speed", "... jsonString is corrupted... " + e.getMessage());
                    }
                    if (deletedCamsList != null) {
                        databaseRef.deletedCams = deletedCamsList;
                    } else {
                        databaseRef.deletedCams = new ArrayList<>();
                    }
                }
                File idChangesFile = new File(MainApplication.appContext.getFilesDir(), "id_changes.json");
                if (idChangesFile.exists()) {
                    Gson gson = new Gson();
                    try {
                        String jsonData = FileUtils.readText(idChangesFile);
                        // Unlike the two lists above, a parse exception here leaves idChanges at
                        // its previous value.
                        databaseRef.idChanges = (ArrayList) gson.fromJson(jsonData, new TypeToken<ArrayList<IdChange>>() {}.getType());
                    } catch (Exception e) {
                        Log.e("HUD_Speed", "... jsonString is corrupted... " + e.getMessage());
                    }
                }
                // ambushesHeat is rebuilt under the database's monitor, from the cache that
                // FileImportTask writes.
                synchronized (databaseRef) {
                    databaseRef.ambushesHeat.clear();
                    File ambushCacheFile = new File(MainApplication.appContext.getFilesDir(), "ambushes_heat.json");
                    if (ambushCacheFile.exists()) {
                        Iterator<Camera> iterator = CameraDatabase.readCamsFile("ambushes_heat.json").iterator();
                        while (iterator.hasNext()) {
                            databaseRef.ambushesHeat.add(new Ambush(iterator.next()));
                        }
                        databaseRef.ambushesHeat.size();
                    }
                }
                // The flags change only after every list is filled, and the event then reports the
                // camera count with 0 and the byte 1.
                databaseRef.loaded = Boolean.TRUE;
                databaseRef.loading = Boolean.FALSE;
                EventBus.getDefault().post(new DataBaseUpdatedEvent(databaseRef.cams.size(), 0, (byte) 1));
                return;
            case 1:
                final CameraDatabase databaseRef2 = (CameraDatabase) this.target;
                ArrayList filePaths = (ArrayList) this.argument;
                // Kind 1 appends the bumps from each listed file; a file that fails contributes
                // nothing, while files read before it keep their entries.
                Iterator it = filePaths.iterator();
                while (it.hasNext()) {
                    String path = (String) it.next();
                    ArrayList<Object> buffer = new ArrayList<>();
                    File file = new File(path);
                    StringBuilder data = new StringBuilder();
                    BufferedReader reader = null;
                    try {
                        try {
                            reader = new BufferedReader(new FileReader(file));
                            // The first line is the header; the rest is parsed in chunks closed with "]}".
                            String line = "";
                            // The first line read becomes the header and is prefixed to every
                            // chunk handed to parseCamsFromString.
                            while (true) {
                                String line2 = reader.readLine();
                                if (line2 == null) {
                                    break;
                                }
                                if (line.equals("")) {
                                    line = line2;
                                } else {
                                    // Once buffer holds 2500 or more bumps, body lines are dropped
                                    // and only the closing "]}" line is still appended.
                                    if (buffer.size() < 2500 || line2.equals("]}")) {
                                        data.append(line2);
                                    }
                                    // A chunk is parsed as soon as it passes 25000 characters. If
                                    // the line just added is "]}", header plus chunk is parsed as
                                    // is; otherwise the chunk loses its last character and gets
                                    // "]}" so it ends like the file does. Example: 100-character
                                    // lines reach 25100 characters after 251 lines, which are
                                    // parsed together.
                                    if (data.length() > 25000) {
                                        if (line2.equals("]}")) {
                                            String str = line + data;
                                            buffer.addAll(CameraDatabase.parseCamsFromString(str));
                                        } else {
                                            data.deleteCharAt(data.length() - 1);
                                            data.append("]}");
                                            buffer.addAll(CameraDatabase.parseCamsFromString(line + data));
                                        }
                                        data.setLength(0);
                                    }
                                }
                            }
                            // Any remainder after the last line is parsed with the header as well.
                            if (data.length() > 0) {
                                buffer.addAll(CameraDatabase.parseCamsFromString(line + data));
                            }
                            try {
                                reader.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            // Any exception while reading or parsing discards this file's bumps;
                            // the reader is closed and the loop moves on to the next path.
                            buffer = new ArrayList<>();
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e4) {
                                    e4.printStackTrace();
                                }
                            }
                        }
                        databaseRef2.bumps.addAll(buffer);
                    } catch (Throwable th) {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        throw th;
                    }
                }
                // bumpsLatitude is treated as degrees via 3.14/180. With bumpsLatitude 0: cos = 1,
                // 111320 * 0.088 ≈ 9796.16, truncated to 9796.
                databaseRef2.bumpsReloadDistance = (int) (Math.cos(databaseRef2.bumpsLatitude * 3.14d / 180.0d) * 111320.0d * 0.088f);
                // Cleared only after every file has been read.
                databaseRef2.bumpsLoading = false;
                databaseRef2.bumps.size();
                return;
            case 2:
                final CarConnectionMonitor monitorRef = (CarConnectionMonitor) this.target;
                Handler handler = (Handler) this.argument;
                Context ctx = monitorRef.context;
                // Kind 2 reads the car connection state; it stays 0 when there is no context or
                // resolver, the query throws or returns null, there are no rows, or the column is
                // missing.
                int state = 0;
                if (ctx != null) {
                    ContentResolver cr = ctx.getContentResolver();
                    if (cr != null) {
                        Cursor cursor2 = null;
                        try {
                            cursor2 = cr.query(CarConnectionMonitor.stateUri, new String[]{"CarConnectionState"}, null, null, null);
                        } catch (Exception e6) {
                        }
                        if (cursor2 != null) {
                            if (cursor2.getCount() >= 1 && cursor2.moveToFirst()) {
                                int colIndex = cursor2.getColumnIndex("CarConnectionState");
                                if (colIndex >= 0) {
                                    state = cursor2.getInt(colIndex);
                                }
                            }
                            // Closed whenever the query returned a cursor, whether or not a row
                            // was read.
                            cursor2.close();
                        }
                    }
                }
                // The value is posted to the handler, so the update runs on that handler's thread
                // rather than this one.
                handler.post(new ConnectionStateUpdate(state));
                return;
            case 3:
                final ActivityCallback callbackRef = (ActivityCallback) this.target;
                Context context = (Context) this.argument;
                ((ProfileActivity) callbackRef.target).startActivity(new Intent(context, OnboardingActivity.class));
                ((ProfileActivity) callbackRef.target).finish();
                return;
            case 4:
                final MultiCallbackHandler handlerRef = (MultiCallbackHandler) this.target;
                UserInfo result = (UserInfo) this.argument;
                ((ProfileActivity) handlerRef.target).daysRemaining = result.daysRemaining;
                ((ProfileActivity) handlerRef.target).updateProfileViews();
                ProfileActivity.dismissProgressDialog((ProfileActivity) handlerRef.target);
                return;
            case 5:
                final ComponentActivity componentActivity = (ComponentActivity) this.target;
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) this.argument;
                // Kind 5 attaches the activity's back-invoker observer to the dispatcher.
                BackInvokerAccess.addObserverForBackInvoker(componentActivity, dispatcher);
                return;
            case 6:
                final SerialExecutor executor = (SerialExecutor) this.target;
                // Here the executor is the target and the task is the argument. Kind 12 uses
                // the reverse order.
                Runnable task = (Runnable) this.argument;
                try {
                    task.run();
                    return;
                } finally {
                    executor.scheduleNext();
                }
            case 7:
                FontCallback fontCallback = (FontCallback) this.target;
                // Kind 7 hands the loaded Typeface to its callback.
                fontCallback.onFontRetrieved((Typeface) this.argument);
                return;
            default:
                // Kinds 8, 21 and any value without its own case land here, with the argument used
                // as the Context.
                ContextInitializer.initialize((ContextInitializer) this.target, (Context) this.argument);
                return;
            case 9:
                String tag = (String) this.argument;
                PolicyViolation violation = (PolicyViolation) this.target;
                StrictModePolicy policy = StrictModeSettings.defaultPolicy;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + tag, violation);
                // Rethrowing ends run() with the violation and fails the running thread; since
                // run() declares no checked exceptions, PolicyViolation is unchecked.
                throw violation;
            case 10:
                ProfileInstallerInitializer initializerRef = (ProfileInstallerInitializer) this.target;
                Context appContext = (Context) this.argument;
                // The main-looper handler is created async from API 28 (P) on, and as a plain
                // Handler below that.
                Handler mainHandler = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // nextInt(Math.max(1000, 1)) is nextInt(1000), giving 0 to 999, so the delay falls
                // between 5000 and 5999 ms.
                int millis = new Random().nextInt(Math.max(1000, 1)) + 5000;
                mainHandler.postDelayed(new DelayedAction(appContext, 3), millis);
                return;
            case 11:
                notifyObservers();
                return;
            case 12:
                final SerialExecutor serialExecutor = (SerialExecutor) this.argument;
                // Kind 12 runs the task just as kind 6 does, with scheduleNext in finally.
                try {
                    ((Runnable) this.target).run();
                } finally {
                    serialExecutor.scheduleNext();
                }
                return;
            case 13:
                WorkerRunner workerRef = (WorkerRunner) this.target;
                Future inner = (ObservableFuture) this.argument;
                // Kind 13 passes a cancelled result on to the inner future, interrupting it if it
                // is running; otherwise nothing happens.
                if (workerRef.resultFuture.value instanceof CancelledState) inner.cancel(true);
                return;
            case 14:
                WorkTimeLimiter limiter = (WorkTimeLimiter) this.target;
                StopToken entry = (StopToken) this.argument;
                ((TaskLauncher) limiter.launcher).stopWork(entry, 3);
                return;
            case 15:
                List snapList = (List) this.target;
                final StateTracker stateTracker = (StateTracker) this.argument;
                Iterator it2 = snapList.iterator();
                // Each listener in the list receives stateTracker's current state, read again for
                // each one.
                while (it2.hasNext()) {
                    ((StateListener) it2.next()).onStateChanged(stateTracker.currentState);
                }
                return;
            case 16:
                final ForegroundInfoTask foregroundTask = (ForegroundInfoTask) this.target;
                SettableResult output = (SettableResult) this.argument;
                // Kind 16 cancels output if the task's future was cancelled; otherwise output
                // follows the worker's foreground-info future.
                if (foregroundTask.future.value instanceof CancelledState) {
                    output.cancel(true);
                } else {
                    output.setFuture(foregroundTask.worker.getForegroundInfoAsync());
                }
                return;
            case 17:
                completeFuture();
                return;
            case 18:
                JobInfoSchedulerService serviceRef = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;
                int jobType = JobInfoSchedulerService.jobType;
                // false tells the job scheduler not to reschedule this job.
                serviceRef.jobFinished(params, false);
                return;
            case 19:
                provideValue();
                return;
            case 20:
                addToPendingSet();
                return;
            case 22:
                final PriorityThreadFactory factory = (PriorityThreadFactory) this.target;
                Runnable actualRun = (Runnable) this.argument;
                // Kind 22 sets the priority and the optional StrictMode policy on the current
                // thread before running the wrapped runnable, so both apply to its work.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy mode = factory.threadPolicy;
                if (mode != null) StrictMode.setThreadPolicy(mode);
                actualRun.run();
                return;
            case 23:
                Callable taskCallable = (Callable) this.target;
                MultiTypeHolder result2 = (MultiTypeHolder) this.argument;
                try {
                    // Kind 23 completes the future held in result2 with the callable's value, or
                    // fails it with any Exception thrown; Errors propagate instead.
                    Object val2 = taskCallable.call();
                    ScheduledResultFuture completerRef = (ScheduledResultFuture) result2.value;
                    int completionState = ScheduledResultFuture.completionState;
                    completerRef.complete(val2);
                    return;
                } catch (Exception exc) {
                    ScheduledResultFuture completerRef = (ScheduledResultFuture) result2.value;
                    int completionState = ScheduledResultFuture.completionState;
                    completerRef.fail(exc);
                    return;
                }
            case 24:
                CrashController reporter = (CrashController) this.target;
                String sessionId = (String) this.argument;
                // Kind 24 finalizes the given session, passing FALSE.
                reporter.finalizeSession(sessionId, Boolean.FALSE);
                return;
            case 25:
                CrashWorker worker = (CrashWorker) this.target;
                Throwable throwable2 = (Throwable) this.argument;
                CrashController controller = worker.controller;
                Thread thread = Thread.currentThread();
                long currentMillis = System.currentTimeMillis();
                ExceptionHandler exceptionHandler = controller.exceptionHandler;
                // Kind 25 records a non-fatal only when no crash is being handled and a session is
                // open; the time is kept in whole seconds, so 12345 ms gives 12.
                if (exceptionHandler == null || !exceptionHandler.handlingException.get()) {
                    long seconds = currentMillis / 1000;
                    String activeSessionId = controller.currentSessionId();
                    if (activeSessionId != null) {
                        controller.sessionWriter.persistNonFatalEvent(throwable2, thread, activeSessionId, "error", seconds, false);
                    }
                }
                return;
            case 26:
                final ReportQueue reportQueue = (ReportQueue) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                try {
                    // Kind 26 forces an upload at HIGHEST priority; a null transport fails the
                    // instanceof test and only the logging branch runs.
                    TransportHandle transportRef = reportQueue.transport;
                    DeliveryPriority prio = DeliveryPriority.HIGHEST;
                    if (transportRef instanceof TransportHandle) {
                        DeliveryContext deliveryContext = transportRef.context.withPriority(prio);
                        TransportRuntimeHolder.getInstance().uploader.upload(deliveryContext, 1);
                    } else {
                        if (Log.isLoggable(LogTags.tag("ForcedSender"), Log.WARN)) {
                            String.format("Expected instance of `TransportImpl`, got `%s`.", transportRef);
                        }
                    }
                } catch (Exception e7) {
                }
                // Every failure above is swallowed so countDown always runs and any thread waiting
                // on the latch is released.
                latch.countDown();
                return;
            case 27:
                // Kinds 27 and 28 forward an error or an event to their static helpers.
                PluginErrorForwarder.forward((PluginErrorForwarder) this.target, (PluginErrorDetails) this.argument);
                return;
            case 28:
                EventReporter.report((EventReporter) this.target, (ReportEvent) this.argument);
                return;
        }
    }

    /**
     * Shortcut for kind 9, storing the tag as argument and the violation as target, the reverse of
     * the general constructor's order.
     */
    public TaskRunnable(String tag, PolicyViolation violation) {
        this.kind = 9;
        this.argument = tag;
        this.target = violation;
    }
}

/*
 * Puts many unrelated behaviours behind two untyped slots, first and second, which each
 * constructor fills for its role: work-dependency queries over a Database, a tree of nodes indexed
 * by key and by path, a LiveData plus result pair driven by setState, string lookup by resource
 * name, profile sign-in callbacks, crash-report cleanup and constructor-less instance creation.
 * Each method casts first and second to the types its own role expects, so calling it on an
 * instance built for a different role fails with ClassCastException.
 */
package app.holder;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.API.DownloadListener;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.TextView;

import androidx.lifecycle.b0_2;

import com.google.android.gms.internal.ads.gt;
import com.google.android.gms.internal.ads.pc1;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.zn1;

import e5.DbHelper;

import j2.Database;
import j2.Query;

import j4.DataCollectionState;
import j4.RemoteDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.internal.UnsafeAllocator;
import l8.InstanceFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import y2.FailureState;
import y2.SuccessState;
import y2.WorkOperation;

/**
 * Shared implementation for several roles; {@code kind} tells which role an
 * instance plays and what {@code first} and {@code second} hold.
 */
public final class DependencyDao implements Callback, DownloadListener, WorkOperation, com.google.android.gms.internal.measurement.c0_2, v5.ResultContinuation, InstanceFactory {
    public int kind;
    public Object first;
    public Object second;

    /**
     * The token is ignored; only kind is set, leaving first and second null.
     */
    public DependencyDao(int kind, app.cache.Token token) {
        this.kind = kind;
    }

    /**
     * Pre-order depth-first walk: the action sees a node before any of its children, and recursion
     * depth equals the depth of the tree.
     */
    public static void visitTree(b9.TreeNode node, nc.Action action) {
        action.invoke(node);
        for (b9.TreeNode child : node.children) {
            visitTree(child, action);
        }
    }

    /**
     * Goes through the (second, kind, first) constructor, so second is ql(17), first is ql() and
     * kind is 9.
     */
    public static DependencyDao createDefault() {
        return new DependencyDao(new ql(17), 9, new ql());
    }

    /**
     * Builds the result from the copy of the Scope held in first, assigning the value under the
     * name held in second, and returns that copy.
     */
    @Override
    public final Scope a(com.google.android.gms.internal.measurement.n_2 value) {
        Scope copy = ((Scope) first).copy();
        copy.assign((String) second, value);
        return copy;
    }

    /**
     * Missing parts are filled in and stored back, so later calls reuse the same zn1 and the main
     * Looper.
     */
    public final x4.ApiSettings buildSettings() {
        if ((zn1) first == null) {
            first = new zn1(12);
        }
        if ((Looper) second == null) {
            second = Looper.getMainLooper();
        }
        return new x4.ApiSettings((zn1) first, (Looper) second);
    }

    /**
     * The progress value is unused; second must be the ProfileActivity and first the Context that
     * receives the sign-in error message with a close button.
     */
    @Override
    public final void onProgress(int progress) {
        ProfileActivity.dismissProgressDialog((ProfileActivity) this.second);
        ProfileActivity activity = (ProfileActivity) this.second;
        String message = activity.getString(R.string.profile_sign_in_error_message);
        String closeLabel = ((ProfileActivity) this.second).getString(R.string.btn_close);
        ProfileActivity.showMessage(activity, (Context) first, message, closeLabel);
    }

    @Override
    public final void onError(String token) {
        ProfileActivity.dismissProgressDialog((ProfileActivity) this.second);
        StringBuilder builder = new StringBuilder();
        ProfileActivity activity = (ProfileActivity) this.second;
        // The base URL depends on the beta setting. The result is base + "?ql=" + token +
        // "&goto=/profile/map/created-objects-all/".
        String url = builder.append(activity
                .getString(activity.settings.getUseBetaServer().booleanValue() ? R.string.url_radar_base_beta
                : R.string.url_radar_base)).append("?ql=").append(token).append("&goto=/profile/map/created-objects-all/")
                .toString();
        GeoUtils.openUrl((Context) first, url, "RadarBase.info", true);
    }

    /**
     * The body is closed only to release the response; its content is never read.
     */
    @Override
    public final void onResponse(Call call, Response reply) {
        ResponseBody body = reply.body();
        if (body != null) {
            body.close();
        }
    }

    /**
     * o must be a non-null Boolean, because unboxing null throws NullPointerException.
     */
    @Override
    public final v5.TaskResult proceed(Object o) {
        Boolean send = (Boolean) o;
        v5.TaskResult result;
        // When sending is declined, log files matching the report filter and every file in the
        // open, priority and native report directories are deleted, then reportAction is completed
        // with null.
        if (!send) {
            g7.CrashController controller = (g7.CrashController) this.second;
            g7.ReportFileFilter filter = g7.CrashController.reportFilter;
            for (File file : l7.FileStore.toList(((File) controller.logStore.directory).listFiles(filter))) {
                file.delete();
            }
            l7.FileStore store = ((l7.ReportStore) ((g7.CrashController) this.second).reporting.store).fileStore;
            l7.ReportStore.deleteAll(l7.FileStore.toList(((File) store.openDir).listFiles()));
            l7.ReportStore.deleteAll(l7.FileStore.toList(((File) store.priorityDir).listFiles()));
            l7.ReportStore.deleteAll(l7.FileStore.toList(((File) store.nativeDir).listFiles()));
            ((g7.CrashController) this.second).reportAction.setResult(null);
            result = pc1.h(null);
        } else {
            boolean booleanValue = send;
            DataCollectionState state = ((g7.CrashController) this.second).dataCollection;
            if (!booleanValue) {
                state.getClass();
                throw new IllegalStateException("An invalid data collection token was used.");
            }
            ((v5.ResultSource) state.tokenSource).setResult(null);
            // When sending is allowed, the data-collection token is released first and the task in
            // first is continued on the worker's executor.
            result = ((v5.ChainableTask) first).continueOnSuccess(((g7.CrashController) this.second).worker.executor, new r4.TaskCallback(24, this));
        }
        return result;
    }

    /**
     * Returns ids of work specs that depend on the given prerequisite; a null id binds SQL NULL,
     * and since prerequisite_id=NULL is never true the list comes back empty.
     */
    public final ArrayList getDependentWorkIds(String id) {
        Query query = Query.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        ((Database) first).ensureQueryable();
        Cursor cursor = DbHelper.query((Database) first, query);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL column is kept as a null entry instead of being skipped.
                list.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            // Runs even when reading fails, so the cursor is always closed and the query always
            // released.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * getIdentifier returns 0 when no string resource of that name exists in the package held in
     * second, which becomes null here.
     */
    public final String getString(String name) {
        String packageName = (String) this.second;
        int identifier = ((Resources) first).getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) first).getString(identifier);
    }

    /**
     * The query yields 1 when no prerequisite of the id is in a state other than 2; for example
     * two prerequisites with one in state 1 give COUNT 1, the comparison yields 0 and the method
     * returns false.
     */
    public final boolean hasCompletedAllPrerequisites(String id) {
        boolean z = true;
        Query query = Query.acquire(1,
                "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        ((Database) first).ensureQueryable();
        Cursor cursor = DbHelper.query((Database) first, query);
        try {
            // No result row also gives false.
            return cursor.moveToFirst() ? cursor.getInt(0) == 0 ? false : z : false;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // The message is read and discarded, so a failed call has no effect.
        e.getMessage();
    }

    /**
     * The node for key comes from the key map in first; an unknown key does nothing.
     */
    public final void visitPath(a9.Item key, String path, nc.Action action) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        b9.TreeNode node = (b9.TreeNode) ((Map) first).get(key);
        if (node == null) {
            return;
        }
        // Case-sensitive prefix test; if the node's own path matches, its whole subtree is
        // visited.
        if (kotlin.text.StringsKt.startsWith(node.path, path, false)) {
            visitTree(node, action);
            return;
        }
        // Otherwise only direct children are tested, each matching child bringing its subtree: a
        // node at "/a" queried with "/a/b" visits child "/a/b/c" but not grandchildren under other
        // children.
        for (b9.TreeNode child : node.children) {
            if (kotlin.text.StringsKt.startsWith(child.path, path, false)) {
                visitTree(child, action);
            }
        }
    }

    @Override
    public final Object create() {
        try {
            return UnsafeAllocator.INSTANCE.newInstance((Class) this.first);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + ((Class) this.first) + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    public final void setState(s.OperationState state) {
        b0_2 liveData = (b0_2) first;
        int post;
        synchronized (liveData.a) {
            // post is 1 only if the pending field still held the sentinel k before this write, so
            // back-to-back calls before j runs post j once.
            post = liveData.f == b0_2.k ? 1 : 0;
            liveData.f = state;
        }
        if (post != 0) {
            androidx.arch.core.executor.ArchTaskExecutor.getInstance().postToMainThread(liveData.j);
        }
        // Success completes the SettableResult and failure fails it with the cause; any other
        // state, such as IN_PROGRESS, leaves it untouched.
        if (state instanceof SuccessState) {
            ((j3.SettableResult) second).complete((SuccessState) state);
        } else if (state instanceof FailureState) {
            FailureState failure = (FailureState) state;
            ((j3.SettableResult) second).fail(failure.cause);
        }
    }

    /**
     * Indexes the node by path in second and by key in first; a repeated key or path replaces the
     * map entry.
     */
    public final void addNode(a9.Item key, a9.Item parentKey, String path) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        b9.TreeNode node = new b9.TreeNode(key, path);
        ((Map) second).put(path, node);
        ((Map) first).put(key, node);
        // The parent is linked only if its key was added earlier, so parents must be added before
        // their children.
        if (parentKey != null) {
            b9.TreeNode parent = (b9.TreeNode) ((Map) first).get(parentKey);
            if (parent != null) {
                List children = parent.children;
                if (children != null) {
                    children.add(node);
                }
            }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 8:
                // For kind 8 this is the description captured at construction, which may be null.
                return (String) first;
            default:
                return super.toString();
        }
    }

    /**
     * o is ignored; kinds 7 and 16 leave both slots null, kind 18 gets two LinkedHashMaps for the
     * tree methods, and every other kind gets the LiveData and result pair, already set to
     * IN_PROGRESS.
     */
    public DependencyDao(int kind, Object o) {
        this.kind = kind;
        if (kind != 7) {
            if (kind != 16) {
                if (kind != 18) {
                    first = new b0_2();
                    second = new j3.SettableResult();
                    setState(WorkOperation.IN_PROGRESS);
                    return;
                }
                first = new LinkedHashMap<>();
                second = new LinkedHashMap<>();
                return;
            }
            return;
        }
    }

    /**
     * The package name comes from a known resource id, so getString searches that package.
     */
    public DependencyDao(Context context) {
        this.kind = 11;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public DependencyDao(TextView textView) {
        this.kind = 3;
        // Fails with NullPointerException right away for a null view.
        textView.getClass();
        this.first = textView;
    }

    public DependencyDao(Scope scope, String uri) {
        this.kind = 12;
        this.first = scope;
        this.second = uri;
    }

    /**
     * second is a DependencyInserter built over the same database.
     */
    public DependencyDao(Database database) {
        this.kind = 0;
        this.first = database;
        this.second = new DependencyInserter(this, database, 0);
    }

    /**
     * describe() is called once; a RemoteException is logged and the description stays null.
     */
    public DependencyDao(RemoteDescriptor service) {
        this.kind = 8;
        this.second = service;
        String description;
        try {
            description = service.describe();
        } catch (RemoteException e) {
            gt.d("", e);
            description = null;
        }
        this.first = description;
    }

    public DependencyDao(Integer integer) {
        // Uses 1 as the fallback value.
        this(integer, Integer.valueOf(1));
    }

    public DependencyDao(Integer value, Number fallbackValue) {
        this.kind = 19;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fallbackValue, "fallbackValue");
        this.first = value;
        this.second = fallbackValue;
    }

    /**
     * second comes before first in the parameters, the reverse of the field order.
     */
    public DependencyDao(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}

/*
 * Groups several unrelated handlers whose five loosely typed fields take different roles depending
 * on which constructor built the object. One role answers an OkHttp request for client constants:
 * it caches the "result" object on a SpeedApi, reads one Boolean flag and hands it to a
 * PurchaseCallback. Another role checks emoji support and walks code point sequences through a
 * tree-based state machine, reporting matched spans to a worker. A further role gathers device and
 * settings values into a builder and passes the serialized bytes to a database helper. A static
 * helper deletes a whole span at the cursor when a delete key is pressed.
 */
package air.StrelkaSD.API;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.emoji2.text.c0_2;
import androidx.emoji2.text.d0_2;
import androidx.emoji2.text.s_2;
import androidx.emoji2.text.u_2;
import androidx.emoji2.text.z_2;

import app.ads.Clock;
import app.ads.PurchaseCallback;

import com.google.android.gms.internal.ads.co1;
import com.google.android.gms.internal.ads.ee;
import com.google.android.gms.internal.ads.he;
import com.google.android.gms.internal.ads.ji0;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.mi0;
import com.google.android.gms.internal.ads.np1;
import com.google.android.gms.internal.ads.pf1;
import com.google.android.gms.internal.ads.qr1;
import com.google.android.gms.internal.ads.to1;
import com.google.android.gms.internal.ads.un1;
import com.google.android.gms.internal.ads.vn1;
import com.google.android.gms.internal.ads.vt0;
import com.google.android.gms.internal.ads.vu0;
import com.google.android.gms.internal.ads.yo0;

import holder.MetadataHolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import l4.k0_2;

import m3.t_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import r.f0_2;

public final class ResponseHandler implements Callback, vu0, yo0 {
    /**
     * Holds the SpeedApi, the int array passed to the emoji state machine, the stored IOException
     * or the ke detail, depending on the constructor.
     */
    public Object holder;
    /**
     * Holds the constant's cache key, the emoji repository, the info object or the ee status,
     * depending on the constructor.
     */
    public Object key;
    /**
     * Holds the Gson serializer, the MetadataHolder with the emoji tree root, the request or the
     * device metadata list.
     */
    public final Object source;
    /**
     * Receives the outcome: the PurchaseCallback, the emoji worker, the target or the task.
     */
    public Object callback;
    /**
     * Serves as the fallback flag for the constants request (true from the SpeedApi constructor),
     * as the state machine flag for emoji, and as the data-saver flag elsewhere.
     */
    public boolean enabled;
    /**
     * Fills callback and source with static values from to1 and np1, and leaves the other fields
     * at their defaults.
     */
    public ResponseHandler() {
        this.callback = to1.b;
        this.source = np1.x1;
    }

    /**
     * Returns true only after deleting a span, so that the caller can treat the key as consumed.
     * It returns false when modifier keys are held, when text is selected, or when no d0_2 span
     * touches the cursor.
     */
    public static boolean handleDeleteKey(Editable editable, KeyEvent event, boolean forwardDelete) {
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // A value of -1 means there is no selection, and unequal ends mean a range is
            // selected. Both cases are left to the default delete handling.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                d0_2[] spans = editable.getSpans(selectionStart, selectionEnd, d0_2.class);
                if (spans != null && spans.length > 0) {
                    d0_2[] spanArray = spans;
                    int count = spans.length;

                    for(int index = 0; index < count; ++index) {
                        d0_2 span = spanArray[index];
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // A span is skipped unless one of three holds: forward delete with the
                        // span starting at the cursor, backward delete with the span ending at the
                        // cursor, or the cursor strictly inside the span. For example, with a span
                        // over 3..5, a backspace at 5 deletes 3..5, and a forward delete at 5
                        // skips it.
                        if ((!forwardDelete || spanStart != selectionStart) && (forwardDelete || spanEnd != selectionStart) && (selectionStart <= spanStart || selectionStart >= spanEnd)) {
                            continue;
                        }

                        // The whole span is removed in one step, and the first matching span ends
                        // the search.
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Does nothing and returns null when q() on the task's k0_2 reports true. Otherwise it sets
     * each builder field, calling d() before every setter, then passes the built bytes to the vt0
     * helpers with the database passed in.
     */
    @Override
    public final Object a_6(Object db) {
        t_2 task = (t_2)this.callback;
        f0_2 base = (mi0)task.c;
        SQLiteDatabase database = (SQLiteDatabase)db;
        if (!((k0_2)base.a_5).q()) {
            ke detail = (ke)this.holder;
            ee status = (ee)this.key;
            ArrayList deviceMetadata = (ArrayList)this.source;
            boolean enabled = this.enabled;
            mi0 owner = (mi0)task.c;
            pf1 builder = he.D();
            builder.d();
            he.K((he)builder.c, deviceMetadata);
            // Tri-state encoding: airplane mode on gives 2, and off or an unset setting (default
            // 0) gives 1.
            int airplaneMode = Settings.Global.getInt(owner.c.getContentResolver(), "airplane_mode_on", 0) != 0 ? 2 : 1;
            builder.d();
            he.v((he)builder.c, airplaneMode);
            i4.k_2 services = i4.k_2.A;
            int permissions = services.e.n(owner.c, owner.e);
            builder.d();
            he.w((he)builder.c, permissions);
            ji0 tracker = owner.f;
            long elapsedRealtime;
            // Reads tracker.c while holding tracker.h, so the value is read under the same lock as
            // the tracker's other uses of that lock.
            synchronized (tracker.h) {
                elapsedRealtime = tracker.c;
            }
            builder.d();
            he.I((he)builder.c, elapsedRealtime);
            long mostRecentCompleteUtcClockAdjustmentMs = owner.f.b();
            builder.d();
            he.J((he)builder.c, mostRecentCompleteUtcClockAdjustmentMs);
            int insightsNotInitializedReasons = owner.f.a();
            builder.d();
            he.M((he)builder.c, insightsNotInitializedReasons);
            builder.d();
            he.N((he)builder.c, detail);
            builder.d();
            he.L((he)builder.c, status);
            int stateCode = owner.g;
            builder.d();
            he.x((he)builder.c, stateCode);
            // Uses the same encoding as the settings values: the data-saver flag true gives 2,
            // false gives 1.
            int enabledState = enabled ? 2 : 1;
            builder.d();
            he.U((he)builder.c, enabledState);
            long lastUpdate = owner.f.d();
            builder.d();
            he.O((he)builder.c, lastUpdate);
            services.j.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            builder.d();
            he.H((he)builder.c, currentTimeMillis);
            // Here the check is reversed: wifi_on equal to 0 gives 1, any other value gives 2.
            int wifiState = Settings.Global.getInt(owner.c.getContentResolver(), "wifi_on", 0) == 0 ? 1 : 2;
            builder.d();
            he.V((he)builder.c, wifiState);
            // The serialized bytes are stored together with the enabled flag and the tracker's d()
            // timestamp.
            byte[] payload = ((he)builder.b()).e();
            vt0.b2(database, enabled, true);
            vt0.w1(database, ((mi0)task.c).f.d(), payload);
        }

        return null;
    }


    /**
     * Passes the IOException stored in holder to the target's c method.
     */
    @Override
    public final void a(Object target){
        ((vn1)target).c((IOException) this.holder);
    }


    /**
     * Returns true only when the glyph is known to render. The result is cached in emoji.c, so the
     * paint measurements run once per emoji and later calls only read the two low bits.
     */
    public final boolean isEmojiSupported(
            CharSequence charSequence, int start, int end, c0_2 emoji) {
        // The low two bits cache the glyph check: 0 unchecked, 1 missing, 2 present.
        int cacheEntry = emoji.c & 3;
        if (cacheEntry == 0) {
            androidx.emoji2.text.j_2 metadataRepo = (androidx.emoji2.text.j_2) this.key;

            final t1.c_2 emojiMetadata = emoji.c();

            final int sdkAdded;
            // A nonzero offset from the metadata lookup means a short is stored at offset plus the
            // base a. A zero offset gives an added-SDK value of 0, so that check then always
            // passes.
            int offset = emojiMetadata.a(8);
            if (offset != 0) {
                sdkAdded = emojiMetadata.b.getShort(offset + emojiMetadata.a);
            } else {
                sdkAdded = (short) 0;
            }

            androidx.emoji2.text.f_2 glyphChecker = (androidx.emoji2.text.f_2) metadataRepo;
            int sdk = Build.VERSION.SDK_INT;
            boolean hasGlyph;
            glyphCheck:
            {
                // Below API M, an emoji whose recorded SDK is newer than the device is marked
                // missing without measuring. From API M on, the glyph is always measured.
                if (sdk >= Build.VERSION_CODES.M || sdkAdded <= sdk) {
                    // Each thread reuses one StringBuilder, and it is reset to length 0 before
                    // every use. Without the reset, text from an earlier emoji would be left in
                    // front of this one.
                    ThreadLocal builders = androidx.emoji2.text.f_2.b;
                    if (builders.get() == null) {
                        builders.set(new StringBuilder());
                    }
                    StringBuilder builder = (StringBuilder) builders.get();
                    builder.setLength(0);
                    for (int index = start; index < end; index++) {
                        builder.append(charSequence.charAt(index));
                    }
                    Paint paint = glyphChecker.a;
                    String text = builder.toString();
                    // From API M on, the check is done entirely by z0.d_2.a. The measuring path
                    // below runs only on older releases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hasGlyph = z0.d_2.a(paint, text);
                    } else {
                        int length = text.length();
                        // A single whitespace character counts as present, because measuring it
                        // would not separate a missing glyph from a blank one.
                        if (length != 1 || !Character.isWhitespace(text.charAt(0))) {
                            float missingWidth = paint.measureText("\udb3f\udffd");
                            float letterWidth = paint.measureText("m");
                            float textWidth = paint.measureText(text);
                            float partsWidth = 0.0F;
                            // Zero measured width means nothing is drawn, so the glyph counts as
                            // missing.
                            if (textWidth == 0.0F) {
                                hasGlyph = false;
                            } else {
                                if (text.codePointCount(0, text.length()) > 1) {
                                    // For a multi code point sequence wider than two "m" widths,
                                    // the parts are taken to render separately. For example, with
                                    // "m" 10 wide, a sequence 25 wide exceeds 20 and is missing.
                                    if (textWidth > letterWidth * 2.0F) {
                                        hasGlyph = false;
                                        break glyphCheck;
                                    }
                                    int next;
                                    for (int position = 0; position < length; position = next) {
                                        next = Character.charCount(text.codePointAt(position)) + position;
                                        partsWidth += paint.measureText(text, position, next);
                                    }
                                    // If the whole sequence is at least as wide as its parts
                                    // measured one by one, it did not collapse into one glyph. For
                                    // example, parts summing to 40 against a whole of 18 keep
                                    // going, while a whole of 40 is missing.
                                    if (textWidth >= partsWidth) {
                                        hasGlyph = false;
                                        break glyphCheck;
                                    }
                                }
                                // Text whose width equals that of the fixed reference string is
                                // compared by bounds as well. Matching bounds mark it missing.
                                // Text with a different width counts as present.
                                if (textWidth == missingWidth) {
                                    ThreadLocal rects = z0.e_2.a;
                                    // The two Rects are kept per thread and emptied before reuse,
                                    // so no allocation is made after the first call on a thread.
                                    e1.b_2 boundsPair = (e1.b_2) rects.get();
                                    if (boundsPair == null) {
                                        boundsPair = new e1.b_2(new Rect(), new Rect());
                                        rects.set(boundsPair);
                                    } else {
                                        ((Rect) boundsPair.a).setEmpty();
                                        ((Rect) boundsPair.b).setEmpty();
                                    }
                                    Rect missingBounds = (Rect) boundsPair.a;
                                    paint.getTextBounds("\udb3f\udffd", 0, 2, missingBounds);
                                    Rect textBounds = (Rect) boundsPair.b;
                                    paint.getTextBounds(text, 0, length, textBounds);
                                    hasGlyph = !missingBounds.equals(textBounds);
                                } else {
                                    hasGlyph = true;
                                }
                            }
                        } else {
                            hasGlyph = true;
                        }
                    }
                } else {
                    hasGlyph = false;
                }
            }
            // Bit value 4 is kept. For example, c = 4 with the glyph present becomes 2 | 4 = 6,
            // and later calls read 6 & 3 = 2 as present.
            int addMask = hasGlyph ? 2 : 1;
            emoji.c = addMask | (emoji.c & 4);
        }
        return (emoji.c & 3) == 2;
    }

    /**
     * Every path calls handleRestoreResult exactly once. It gets the fetched Boolean when one is
     * found; on a null body, non-JSON text, a missing "result" or a failed status it gets the
     * fallback in enabled.
     */
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The response is closed once it has been handled.
        try (response) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    Log.e("HUD_Speed", "API: getClientConstants error: server answer body is null");
                    ((PurchaseCallback) this.callback).handleRestoreResult(this.enabled);
                    return;
                }
                String bodyString = body.string();
                JsonObject bodyObject;
                try {
                    // A JsonParseException from Gson is caught and treated like a missing answer.
                    Gson jsonSerializer = (Gson) this.source;
                    bodyObject = jsonSerializer.fromJson(bodyString, JsonObject.class);
                } catch (JsonParseException e) {
                    Log.e("HUD_Speed", "API: getClientConstants error: server answer not in a JSON format");
                    ((PurchaseCallback) this.callback).handleRestoreResult(this.enabled);
                    return;
                }
                if (bodyObject.get("result") == null) {
                    Log.e("HUD_Speed", "API: getClientConstants error: result not found");
                    ((PurchaseCallback) this.callback).handleRestoreResult(this.enabled);
                    return;
                }
                bodyObject.get("result").getAsJsonObject();
                ((SpeedApi)this.holder).constantsCache = bodyObject.get("result").getAsJsonObject();
                ((SpeedApi)this.holder).lastQueueTime = Clock.now();
                // The whole "result" object becomes the SpeedApi's constants cache, with the time
                // of this fetch. Only the single flag named by key is read back as a Boolean.
                Boolean value = (Boolean) ((SpeedApi)this.holder).getConstantFromCache2((String) this.key, "Boolean");
                ((PurchaseCallback) this.callback).handleRestoreResult(value != null ? value : this.enabled);
                return;
            }
            ((PurchaseCallback) this.callback).handleRestoreResult(this.enabled);
            // The fallback is delivered before the log line, so the callback runs even for failed
            // statuses.
            Log.e("HUD_Speed", "API: getClientConstants() error: Response is not successful");
        }
    }


    /**
     * Scans from offset to length one code point at a time, keeping a partial match in the state
     * machine. Spans from offset to currentPosition are reported to worker.b, up to maxEmojiInList
     * of them, and only unsupported ones unless includeAll is set. The walk stops early when
     * worker.b returns false, and worker.a() gives the result.
     */
    public final Object walkEmojiSequence(CharSequence charSequence,
                                    int offset, int length, int maxEmojiInList, boolean includeAll,
                                    s_2 worker) {
        // Matching starts at the tree root held by the MetadataHolder in source, and the enabled
        // flag and the int array in holder are passed in.
        u_2 stateMachine = new u_2((z_2) ((MetadataHolder) this.source).rootNode, this.enabled,
                (int[]) this.holder);
        int codePoint = Character.codePointAt(charSequence, offset);
        int emojiCount = 0;
        boolean metaDataCheckPassed = true;
        int currentPosition = offset;
        while (currentPosition < length
                && emojiCount < maxEmojiInList
                && metaDataCheckPassed) {
            // A node with no children table gives no match, the same as a missing child.
            SparseArray children = stateMachine.c.a;
            z_2 node;
            if (children == null) {
                node = null;
            } else {
                node = (z_2) children.get(codePoint);
            }
            // The action codes work like this: 1 drops the first code point of the attempt and
            // restarts after it, 2 consumes the code point and keeps matching, and 3 reports the
            // match that ended just before this code point.
            int action;
            // While no match is in progress, the first matching child starts one at depth 1, and
            // an unmatched code point resets the machine.
            if (stateMachine.a != 2) {
                if (node == null) {
                    stateMachine.a();
                    action = 1;
                } else {
                    stateMachine.a = 2;
                    stateMachine.c = node;
                    stateMachine.f = 1;
                    action = 2;
                }
            } else if (node == null) {
                // 65038 and 65039 are the text and emoji variation selectors
                if (codePoint != 65038) {
                    // During a match, the emoji selector is consumed without moving in the tree.
                    // The text selector resets the machine.
                    if (codePoint == 65039) {
                        action = 2;
                    } else {
                        z_2 current = stateMachine.c;
                        if (current.b != null) {
                            // A match of depth 1 is reported only when b() on the machine agrees;
                            // otherwise the machine resets. Deeper matches that reach a node with
                            // data are reported directly.
                            if (stateMachine.f == 1) {
                                if (!stateMachine.b()) {
                                    stateMachine.a();
                                    action = 1;
                                } else {
                                    current = stateMachine.c;
                                    stateMachine.d = current;
                                    stateMachine.a();
                                    action = 3;
                                }
                            } else {
                                stateMachine.d = current;
                                stateMachine.a();
                                action = 3;
                            }
                        } else {
                            stateMachine.a();
                            action = 1;
                        }
                    }
                } else {
                    stateMachine.a();
                    action = 1;
                }
            } else {
                // The child matched, so the walk goes one level deeper and the depth count grows.
                stateMachine.c = node;
                stateMachine.f++;
                action = 2;
            }
            // Records the last code point seen, whatever action follows.
            stateMachine.e = codePoint;
            if (action != 1) {
                if (action == 2) {
                    // The next code point is read only while still inside the range, so charAt is
                    // never called at length.
                    currentPosition = Character.charCount(codePoint) + currentPosition;
                    if (currentPosition < length) {
                        codePoint = Character.codePointAt(charSequence, currentPosition);
                    }
                    continue;
                }
                // Action 3 does not advance currentPosition, so the code point that ended the
                // match is tried again from a reset state.
                if (action != 3) {
                    continue;
                }
                // emojiCount grows only when a span is actually reported, so supported emoji
                // skipped here do not count toward maxEmojiInList.
                if (includeAll || !isEmojiSupported(charSequence,
                        offset, currentPosition, stateMachine.d.b)) {
                    metaDataCheckPassed = worker.b(charSequence, offset,
                            currentPosition, stateMachine.d.b);
                    emojiCount++;
                }
            } else {
                // The restart is measured from offset, not from currentPosition. For example, a
                // failed two code point attempt at 4..6 restarts at 5 when the code point at 4 is
                // one char wide.
                currentPosition = Character.charCount(
                        Character.codePointAt(charSequence, offset)) + offset;
                if (currentPosition < length) {
                    codePoint = Character.codePointAt(charSequence, currentPosition);
                }
            }
            // offset always moves up to the scan position, so each reported span begins where the
            // previous step ended.
            offset = currentPosition;
        }

        // A match still open when the text ends is reported here under the same depth, limit and
        // support checks as inside the loop. The stop signal from worker.b is ignored at this
        // point.
        if (stateMachine.a == 2
                && stateMachine.c.b != null
                && (stateMachine.f > 1 || stateMachine.b())
                && emojiCount < maxEmojiInList
                && metaDataCheckPassed
                && (includeAll || !isEmojiSupported(charSequence,
                offset, currentPosition, stateMachine.c.b))) {
            worker.b(charSequence,
                    offset, currentPosition, stateMachine.c.b);
        }

        // Whatever the worker collected is returned, including its empty result when nothing
        // matched.
        return worker.a();
    }

    /**
     * A transport failure also delivers the fallback value, so the callback is called on every
     * outcome.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        Log.e("HUD_Speed", "API: getClientConstants error: onFailure");
        ((PurchaseCallback) this.callback).handleRestoreResult(this.enabled);
    }

    /**
     * Sets the fields before walking, because walkEmojiSequence reads source, enabled and holder.
     * Each sequence in the set is turned into a String and walked with includeAll set and a limit
     * of one. An empty set skips the walk.
     */
    public ResponseHandler(MetadataHolder metadata, x7.d_2 worker, androidx.emoji2.text.f_2
            emojiRepo, Set<int[]> sm) {
        this.callback = worker;
        this.source = metadata;
        this.key = emojiRepo;
        this.enabled = false;
        this.holder = null;
        if (!sm.isEmpty()) {
            for (final int[] sequence : sm) {
                String fromCodePoints = new String(sequence, 0, sequence.length);
                androidx.emoji2.text.t_2 worker2 = new androidx.emoji2.text.t_2(
                        fromCodePoints,
                        0
                );
                this.walkEmojiSequence(fromCodePoints, 0, fromCodePoints.length(),
                        1, true, worker2);
            }
        }
    }
    /**
     * Used for the database write in a_6: the task, the data-saver flag, the metadata list, the
     * status and the detail.
     */
    public ResponseHandler(t_2 task, boolean isWifiDataSaverEnabled, ArrayList deviceMetadata, ee status, ke detail) {
        this.callback = task;
        this.enabled = isWifiDataSaverEnabled;
        this.source = deviceMetadata;
        this.key = status;
        this.holder = detail;
    }
    /**
     * Stores an IOException in holder, for a to pass on to its target.
     */
    public ResponseHandler(un1 target, qr1 request, co1 info, IOException err, boolean isWifiDataSaverEnabled){
        this.callback = target;
        this.source = request;
        this.key = info;
        this.holder = err;
        this.enabled = isWifiDataSaverEnabled;
    }
    /**
     * Sets up the client constants callback. enabled starts as true, so every failure path reports
     * true, and key names the flag read from the fetched constants.
     */
    public ResponseHandler(SpeedApi api, PurchaseCallback callback, Gson serializer) {
        this.holder = api;
        this.callback = callback;
        this.enabled = true;
        this.source = serializer;
        this.key = "googleplay_build_ru_alternative_payment_dialog_hudspeed";
    }

}

/*
 * Routes many unrelated callbacks through one function object. The integer kind chosen at
 * construction selects which branch of invoke runs and how the untyped target and argument are
 * cast. Completion kinds finish a store, a job future or a continuation. Variable kinds invalidate
 * cached expression results or notify a handler, flag kinds toggle view properties, and the
 * largest branch rebuilds the error overlay from a state event. invoke forwards to dispatch,
 * onCompleted or onFlagChanged, which branch on the same kind again, so a kind must match the
 * target's real type or a ClassCastException follows.
 */
package app.datastore

import air.StrelkaHUDFREE.R

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import callbacks.CallbackLambda
import compat.CompatTextView
import core.Disposable
import core.ObserverListIterator
import data.Variable
import disposables.RemovalDisposable
import divviews.ClippingContainer
import divviews.GridContainerView
import divviews.InputView
import divviews.InteractiveView
import divviews.InterceptAllListener
import divviews.PagerView
import divviews.PathOwnerView
import errors.ErrorCollectors
import errors.ErrorDetailsView
import errors.ErrorView
import errors.ErrorViewLambda
import errors.ErrorViewState
import errors.ErrorVisualMonitor
import errors.HostViewLambda
import evaluation.ExpressionSubscriptions
import host.Binding
import host.CompositeLogId
import host.DelayedActions
import host.DivHostView
import images.ImageDrawable
import indexes.RuntimeIndex
import keyboard.KeyboardUtils
import pager.PagerBinding
import patterns.PatternEntry
import ranges.IndexRange
import ranges.RangeFilter
import runtimes.RuntimeEntry
import app.ads.Casts
import shared.ClickLambda
import storage.DatabaseAccess
import tags.DataTag
import texts.TextSlicing
import utils.SizeUtils
import variables.LocalVariableController
import variables.VariableChangeHandler
import variables.VariableController
import variables.VariableSource
import widgets.ContainerLayout
import widgets.EllipsizingTextView
import work.JobFuture

import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * kind never changes after construction, while target is cast again on every call, so each
 * instance serves exactly one callback shape.
 */
class DispatchLambda(val kind: Int, val target: Any) : (Any?) -> Any? {

    /**
     * For kind 3, drops the cached result of every expression that depends on the changed
     * variable's name and runs that expression's observers; it returns quietly when no expression
     * depends on the name. Any other kind hands the variable to VariableChangeHandler.
     */
    fun dispatch(s: Variable) {
        when (kind) {
            3 -> {
                val binding = target as ExpressionSubscriptions
                val subs = binding.dependentKeys[s.name] ?: return
                // Iterates over a copy, so observers that change the dependency set while running
                // do not disturb this loop.
                for (p in subs.toList()) {
                    // The cache entry is removed before the observers run, so they recompute
                    // rather than read the stale result.
                    binding.cachedResults.remove(p)

                    val d = binding.keyObservers[p]
                    if (d != null) {
                        val iterator = ObserverListIterator(d)
                        while (iterator.hasNext()) {
                            iterator.next().invoke()
                        }
                    }
                }
            }

            else -> {
                (target as VariableChangeHandler).onVariableChanged(s)
            }
        }
    }

    /**
     * Completion hook: kind 0 finishes a SingleProcessStore, kind 1 settles a JobFuture, and any
     * other kind resumes a continuation with Unit whatever e holds.
     */
    fun onCompleted(e: Throwable?) {
        when (kind) {
            0 -> {
                (target as SingleProcessStore).let { req ->
                    if (e != null) {
                        // A failure moves the store into FinalState carrying the error; a normal
                        // completion leaves the state as it is.
                        req.stateFlow.value = FinalState(e)
                    }

                    val lock = SingleProcessStore.activeFilesLock

                    // The path is removed under the shared lock whether or not e is null, so it
                    // stops counting as active once this completes.
                    synchronized(lock) {
                        SingleProcessStore.activeFiles.remove(req.storeFile().absolutePath)
                    }
                }
            }

            1 -> {
                (target as JobFuture).let { req ->
                    if (e == null) {
                        // A normal completion is expected only after the future has already been
                        // settled; otherwise require throws IllegalArgumentException.
                        require(req.future.isDone)
                    } else if (e is CancellationException) {
                        req.future.cancel(true)
                    } else {
                        // Wrapped failures are unwrapped one level, so the future carries the
                        // underlying cause when there is one, else e itself.
                        req.future.setException(e.cause ?: e)
                    }
                }
            }

            else -> (target as Continuation<Unit>).resume(Unit)
        }
    }

    /**
     * Applies a boolean to a property chosen by kind: 9 sets clipping, 13 enables input, 14 sets
     * interactivity, 17 does nothing, and any other kind switches the pager's touch interception.
     */
    fun onFlagChanged(enabled: Boolean) {
        when (kind) {
            9 -> {
                val view = target as ViewGroup
                (view as ClippingContainer).needClipping = enabled
                val parent = view.parent
                // Turning clipping off also stops the parent from clipping its children, so
                // content drawn outside this view's bounds stays visible.
                if (!enabled && parent is ViewGroup) {
                    parent.setClipChildren(false)
                }
            }

            13 -> {
                if (!enabled) {
                    val view = target as InputView
                    // The keyboard is hidden before the input is disabled, while the view still
                    // holds focus.
                    if (view.isFocused) {
                        KeyboardUtils.hideKeyboard(view)
                    }
                }
                (target as InputView).enabled = enabled
            }

            14 -> (target as InteractiveView).interactive = enabled
            // this kind has no state to update
            17 -> Unit
            else -> (target as PagerView).onInterceptTouchEventListener =
                if (enabled) InterceptAllListener.INSTANCE else null
        }
    }

    /**
     * Branches that do not return early yield Unit; kinds 7, 10, 23, 24, 25 and 28 return their
     * own value instead.
     */
    override fun invoke(p1: Any?): Any? {
        val t = target
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> onCompleted(p1 as Throwable?)
            1 -> onCompleted(p1 as Throwable?)
            // Appends the target to the list passed in.
            2 -> (p1 as MutableList<Any?>).add(t)
            3 -> dispatch(p1 as Variable)
            4 -> {
                // Removes the entry from both lookup maps, then releases its runtime.
                val b = p1 as RuntimeEntry
                val h = t as RuntimeIndex
                (h.entriesByRuntime as MutableMap<Any?, Any?>).remove(b.runtime)
                (h.entriesByPath as MutableMap<Any?, Any?>).remove(b.path)

                val c = b.runtime

                // Runtimes with a local controller, or ones already released, are skipped. The
                // released flag is set before the release calls, so a second removal does not
                // release twice.
                if (!((c.variableController is LocalVariableController) || c.released)) {
                    c.released = true
                    c.subscription?.release()
                    c.variableController.release()
                }
            }

            5 -> (p1 as String).let { msg ->
                val pageBinding = t as VariableSource
                // Each listener registered on the source receives the name string.
                pageBinding.nameListeners.iterator().forEach { it(msg) }
            }

            6 -> dispatch(p1 as Variable)
            // Acts as a predicate: true only when the log id's data tag equals this tag's id.
            7 -> return (p1 as CompositeLogId).dataTag == (t as DataTag).id
            8 -> (t as DelayedActions).let { binding ->
                val key = p1 as Map<*, *>
                // Removes every pending callback and message posted with this map as its token.
                binding.handler.removeCallbacksAndMessages(key)
            }

            9 -> onFlagChanged(p1 as Boolean)
            10 -> {
                val v = p1 as View
                // A path owner is stored in the target map under its path when that path is
                // non-null, and yields false; any other view yields true.
                return if (v is PathOwnerView) {
                    v.path?.let { (t as MutableMap<Any?, Any?>)[it] = v }
                    false
                } else {
                    true
                }
            }

            11 -> {
                val bitmap = p1 as Bitmap
                (t as ImageDrawable).let {
                    // The loaded bitmap replaces the placeholder, and invalidateSelf triggers a
                    // redraw.
                    it.bitmap = bitmap
                    it.placeholder = null
                    it.hasBitmap = true
                    it.invalidateSelf()
                }
            }

            // clamps the long value into the Int range
            12 -> (t as GridContainerView).columnCount =
                when {
                    (p1 as Number).toLong() > Int.MAX_VALUE -> Int.MAX_VALUE
                    // For example, 3000000000 becomes Int.MAX_VALUE and -3000000000 becomes
                    // Int.MIN_VALUE; values already in range pass through toInt unchanged.
                    p1.toLong() < Int.MIN_VALUE -> Int.MIN_VALUE
                    else -> p1.toInt()
                }

            13 -> onFlagChanged(p1 as Boolean)
            14 -> onFlagChanged(p1 as Boolean)
            15, 16 -> {
                val spanned = p1 as Spanned
                // Kind 15 sets the ellipsis text, and kind 16 sets the view's own text.
                if (kind == 15) {
                    (t as EllipsizingTextView).ellipsis = spanned
                } else {
                    (t as TextView).setText(spanned, TextView.BufferType.NORMAL)
                }
            }
            17 -> onFlagChanged(p1 as Boolean)
            18 -> onFlagChanged(p1 as Boolean)
            19 -> {
                val count = (p1 as Number).toInt()
                val binding = t as PagerBinding
                val holder = (binding.view as PagerView).viewPager

                val limit = when {
                    // The limit is 1 on the first or last page and -1 elsewhere. With 5 items,
                    // page 0 or page 4 gives 1, while page 2 gives -1.
                    count == 0 || count == binding.pagerData.items.count().minus(1) -> 1
                    else -> -1
                }

                holder.offscreenPageLimit = limit
            }

            20 -> (p1 as ErrorViewState).let { event ->
                val bx = t as ErrorView
                val lastEvent = bx.lastState

                // On the first event, or when showDetails flips, both overlays are removed so that
                // only the one for the current mode gets rebuilt.
                val isTypeChanged = lastEvent == null || lastEvent.showDetails != event.showDetails

                if (isTypeChanged) {
                    bx.counterView?.let(bx.root::removeView)
                    bx.counterView = null
                    bx.detailsView?.let(bx.root::removeView)
                    bx.detailsView = null
                }

                val listView = bx.errorModel
                val warnings = event.warningCount
                val errors = event.errorCount

                if (event.showDetails) {
                    // The details panel is created once and laid over the whole root. Later events
                    // only refresh its text and variables.
                    if (bx.detailsView == null) {
                        val ctx = bx.root.context
                        val details = ErrorDetailsView(
                            ctx,
                            HostViewLambda(0, listView.d as DivHostView),
                            ErrorViewLambda(bx, 0),
                            ErrorViewLambda(bx, 1)
                        )

                        bx.root.addView(details, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        ))

                        bx.detailsView = details
                    }
                    bx.detailsView?.apply {
                        val baseMsg = event.warningDetails
                        val errorMsg = event.errorDetails
                        // When both counts are positive, the error text comes first, then a blank
                        // line, then the warnings. With no warnings only the error text shows;
                        // otherwise, for example with 0 errors and 2 warnings, only the warning
                        // text shows.
                        val message = when {
                            errors > 0 && warnings > 0 -> "$errorMsg\n\n$baseMsg"
                            warnings <= 0 -> errorMsg
                            else -> baseMsg
                        }

                        detailsText.setText(message)
                    }

                    bx.detailsView?.let {
                        val vs = listView.d as DivHostView
                        val curState = vs.runtimeStore

                        // Collects controllers with the root runtime's first, then one for each
                        // runtime path. Without a runtime store the map is empty and nothing below
                        // changes.
                        val curVars: Map<String, VariableController> = if (curState != null) {
                            val runtimes = (curState.index.entriesByPath as Map<String, RuntimeEntry>)
                                .map { entry -> entry.key to entry.value.runtime }
                                .toMap()
                            LinkedHashMap<String, VariableController>().apply {
                                curState.rootRuntime?.let { root -> this[""] = root.variableController }
                                for ((key, runtime) in runtimes) {
                                    this[key] = runtime.variableController
                                }
                            }
                        } else emptyMap()

                        val monitor = it.variableMonitor
                        val current = monitor.controllers
                        // Resubscription runs only when some key now maps to a different
                        // controller than the one the monitor holds.
                        if (curVars.isNotEmpty() && curVars.any { (key, value) -> current[key] != value }) {
                            // The old controllers are captured before being replaced, so new ones
                            // can be told apart.
                            val previous = monitor.controllers.values.toSet()
                            monitor.controllers = curVars

                            val added = LinkedHashMap<String, VariableController>()
                            for ((key, value) in curVars) {
                                if (!previous.contains(value)) {
                                    added[key] = value
                                }
                            }
                            // Only controllers seen for the first time get an observer, so a
                            // controller kept across updates is not observed twice.
                            for ((key, controller) in added) {
                                val names = controller.variables().map { variable -> variable.name }
                                controller.observeVariables(names, CallbackLambda(monitor, 20, key), false)
                            }

                            val byKey = monitor.variablesByKey
                            // The lookup by key and variable name is rebuilt from scratch over all
                            // current controllers before the monitor refreshes.
                            byKey.clear()
                            for ((key, controller) in monitor.controllers) {
                                for (variable in controller.variables()) {
                                    byKey[Pair(key, variable.name)] = variable
                                }
                            }
                            monitor.refresh()
                        }
                    }
                } else {
                    val size = event.counterText().length

                    // The counter shows when its text is non-empty or showEmptyCounter is set;
                    // otherwise any existing counter is removed.
                    if (size > 0 || (bx.showEmptyCounter)) {
                        if (bx.counterView == null) {
                            val ctx = bx.root.context
                            val tv = CompatTextView(ctx, null).apply {
                                setBackgroundResource(R.drawable.error_counter_background)
                                setTextSize(12f)
                                setTextColor(Color.BLACK)
                                gravity = Gravity.CENTER
                                elevation = resources.getDimension(R.dimen.div_shadow_elevation)

                                setOnClickListener(ClickLambda(3, bx))
                            }

                            val metrics = bx.root.context.resources.displayMetrics
                            // The badge is 24 dp square with 8 dp margins on every side, placed
                            // inside a full-size frame laid over the root.
                            val px = SizeUtils.dpToPx(24, metrics)
                            val margins = SizeUtils.dpToPx(8, metrics)

                            val params = ViewGroup.MarginLayoutParams(px, px).apply {
                                topMargin = margins
                                leftMargin = margins
                                rightMargin = margins
                                bottomMargin = margins
                            }

                            val frame = ContainerLayout(bx.root.context, null, 0)
                            frame.addView(tv, params)

                            bx.root.addView(
                                frame,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )

                            bx.counterView = frame
                        }
                    } else {
                        bx.counterView?.let(bx.root::removeView)
                        bx.counterView = null
                    }

                    (bx.counterView?.getChildAt(0) as? CompatTextView)?.let {
                        // Text and background are updated on every event, including right after
                        // the counter is created.
                        it.text = event.counterText()

                        // Both counts positive picks the combined drawable, both zero the neutral
                        // one, warnings alone the warning one, and errors alone the error one.
                        val bg = when {
                            errors > 0 && warnings > 0 -> R.drawable.warning_error_counter_background
                            errors == 0 && warnings == 0 -> R.drawable.neutral_counter_background
                            warnings > 0 -> R.drawable.warning_counter_background
                            else -> R.drawable.error_counter_background
                        }

                        it.setBackgroundResource(bg)
                    }
                }

                // Kept so the next event can detect a switch between details and counter mode.
                bx.lastState = event
            }

            // Rebinds the error observer to the collector for the new binding's tag and data.
            21 -> (t as ErrorVisualMonitor).let { holder ->
                val model = p1 as Binding
                holder.errorModel.let { binding ->
                    (binding.h as Disposable?)?.close()

                    // Any earlier subscription has just been closed, so the observer listens to
                    // only one collector at a time.
                    val collector = (binding.c as ErrorCollectors).getOrCreate(model.tag, model.data)
                    val observer = binding.i as (Any?, Any?) -> Any?
                    collector.observers.add(observer)
                    collector.rebuild()
                    // The observer receives the current errors and warnings at once rather than
                    // waiting for the next change.
                    observer.invoke(collector.errors, collector.warnings)

                    // This disposable is what the next call closes.
                    binding.h = RemovalDisposable(collector, 2, observer)
                }
            }

            22 -> (p1 as RecyclerView).setRecycledViewPool(t as RecyclerView.RecycledViewPool)

            // Predicate that is true when the filter rejects the entry's key.
            23 -> return !(t as RangeFilter).accepts((p1 as PatternEntry).key)
            24 -> (t as Set<*>).let { ids ->
                // single quotes are doubled so an id cannot end the SQL literal
                val sql = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n "
                    .plus(ids.joinToString("', '", "('", "')") { it.toString().replace("'", "''") })

                // The ids are written into the SQL text itself, so no bind arguments are passed.
                val args = arrayOf<String>()

                return (p1 as DatabaseAccess).mDb.rawQuery(sql, args)
            }

            // Element formatter that prints a placeholder when the element is the collection
            // itself, so a self-containing collection does not recurse.
            25 -> return if (p1 === t) "(this Collection)" else p1.toString()
            26 -> {
                Casts.castValue(p1)
                // the checked parameter is always null here, so this kind always fails
                throw NullPointerException()
            }

            // Returns the part of the target text covered by the range.
            28 -> return (p1 as IndexRange).let {
                TextSlicing.slice(t as CharSequence, it)
            }

            else -> onCompleted(p1 as Throwable?)
        }

        return Unit
    }
}

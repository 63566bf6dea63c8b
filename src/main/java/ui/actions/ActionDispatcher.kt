/*
 * ActionDispatcher is a zero-argument function whose behaviour is chosen by kind, and its five
 * untyped fields are reinterpreted for each kind. Kind 0 runs an array of sight actions, limited
 * by per-key counters in an ActionRunner. Kind 1 binds a click action and then fires a click
 * listener on the view. Any other kind builds a custom view through a factory held in a
 * ValueHolder. Fields must hold the types each branch casts them to, or invocation throws
 * ClassCastException.
 */
package ui.actions

import android.view.View
import java.util.UUID
import vb.ClickAction
import vb.CustomItem
import vb.DisappearAction
import vb.SightAction
import vb.VisibilityAction

class ActionDispatcher : kotlin.jvm.internal.Lambda<Any?>, kotlin.jvm.functions.Function0<Any?> {
    /**
     * Only kinds 0 and 1 are routed through runActions(). Every other kind creates a view in
     * invoke().
     */
    val kind: Int
    /**
     * Holds the SightAction array for kind 0, the ClickBinder for kind 1, and the ValueHolder for
     * other kinds.
     */
    val subject: Any?
    val context: Any?
    val view: Any?
    val scopeOrAction: Any?
    val resolverOrTarget: Any?

    constructor(
        view: View,
        bindingContext: BindingContext,
        binder: v9.ClickBinder,
        clickTarget: fb.ClickTarget,
        action: ClickAction
    ) : super(0) {
        // This constructor always produces kind 1, the click branch.
        kind = 1
        subject = binder
        context = bindingContext
        this.view = view
        scopeOrAction = action
        resolverOrTarget = clickTarget
    }

    constructor(
        subject: Any?,
        context: Any?,
        scope: ScopeView,
        resolver: kb.ExpressionResolver,
        view: Any?,
        kind: Int
    ) : super(0) {
        // The caller picks kind, and the other arguments are stored in the matching fields without
        // checks.
        this.kind = kind
        this.subject = subject
        this.context = context
        scopeOrAction = scope
        resolverOrTarget = resolver
        this.view = view
    }

    fun runActions() {
        when(kind){
            0->{
                val actions = this.subject as Array<SightAction>
                val uiScope = this.context as ActionRunner
                val scope = this.scopeOrAction as ScopeView
                val resolver = this.resolverOrTarget as kb.ExpressionResolver
                actions.forEach { action ->
                    val actionUrl = w8.RequestHeaders.keyFor(scope, action.getId().evaluate(resolver) as String)
                    var stored = uiScope.counters.getOrDefault(actionUrl, null)
                    // A missing counter is stored as 0 first, so every action that is evaluated
                    // gets an entry.
                    if (stored == null) {
                        stored = 0
                        uiScope.counters.put(actionUrl, stored)
                    }
                    var count = (stored as Number).toInt()
                    // With a limit of 3, the action runs while the count is 0, 1 or 2, and is
                    // skipped once the count reaches 3.
                    val max = (action.getLimit().evaluate(resolver) as Number).toLong()
                    // A limit of 0 means the action may run any number of times.
                    if (max != 0L && count >= max) {
                        return@forEach
                    }
                    val currentHandler = uiScope.actionHandler
                    // With UIDs enabled, each run gets a fresh random UUID. The scope's own
                    // handler is tried first, then the runner's handler. The default handler
                    // executes the action only if both decline.
                    if (currentHandler.getUseActionUid()) {
                        val newUid = UUID.randomUUID().toString()
                        val handled = scope.getActionHandler()?.handleAction(action, scope, resolver, newUid) == true
                        if (!handled && !currentHandler.handleAction(action, scope, resolver, newUid)) {
                            val actionToTrack = if (action is VisibilityAction) action as VisibilityAction else action as DisappearAction
                            uiScope.defaultHandler.execute(action, resolver)
                        }
                    } else {
                        // This path uses the same fallback chain without a UID.
                        val handled = scope.getActionHandler()?.handleAction(action, scope, resolver) == true
                        if (!handled && !currentHandler.handleAction(action, scope, resolver)) {
                            val actionToTrack = if (action is VisibilityAction) action as VisibilityAction else action as DisappearAction
                            uiScope.defaultHandler.execute(action, resolver)
                        }
                    }
                    // The count grows after every run that was not skipped, whichever handler took
                    // the action.
                    count++
                    uiScope.counters.put(actionUrl, count)
                }
            }
            else->{
                val binder = this.subject as v9.ClickBinder
                val bindingContext = this.context as BindingContext
                // The action is bound with the context's resolver before the click is dispatched.
                binder.actionBinder.bind(this.scopeOrAction as ClickAction, bindingContext.resolver)
                val clickTarget = this.resolverOrTarget as fb.ClickTarget
                // A new listener wraps the click target and is fired at once on the stored view.
                app.ads.ClickListener(6, clickTarget).onClick(this.view as View)
            }
        }
    }

    override fun invoke(): Any {
        when(this.kind){
            0,1->{
                this.runActions()
            }
            else->{
                val config = this.subject as app.holder.ValueHolder
                // The factory receives the custom item, scope, resolver and state path from
                // context, scopeOrAction, resolverOrTarget and view, and its view is the return
                // value.
                return (config.value as v8.CustomViewFactory).createView(
                    this.context as CustomItem,
                    this.scopeOrAction as ScopeView,
                    this.resolverOrTarget as kb.ExpressionResolver,
                    this.view as l9.StatePath
                )
            }
        }
        // Kinds 0 and 1 return Unit.
        return Unit
    }
}

/*
 * ActionHandler is a single-argument callback whose integer kind picks one of many small actions,
 * with target and payload cast to whatever that kind expects. invoke either handles a kind inline
 * or hands it to a helper (onLongValue, onStringValue, onVariableChanged, applyOrientation,
 * onCompletion, mutateList), and each helper switches on kind again. The only state is what the
 * caller passes in as target and payload, such as Ref holders that several calls read and update.
 * If a kind is paired with the wrong argument types, a ClassCastException is thrown. Most kinds
 * return Unit, but kind 4 returns the variable, kind 7 returns true and kind 16 returns a Boolean.
 */
package app.actions

import air.StrelkaHUDFREE.R

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ba.n_2
import ba.o_2

import e9.g_2

import f1.f0_2

import ib.z_2

import ja.k_2
import ja.s_2

import java.util.concurrent.CancellationException

import jb.f_2

import kb.c_2

import kotlin.jvm.internal.Ref
import kotlin.math.max

import n0.h_2

import org.json.JSONArray
import org.json.JSONObject

import ui.actions.q_2

import v9.u1_2
import v9.u2_2
import v9.x0_2

import vb.bw
import vb.dl
import vb.he
import vb.l1_2
import vb.l90
import vb.q1_2

import kotlinx.coroutines.Deferred

import y9.i_2

import z9.h0_2
import z9.j0_2
import z9.k0_2
import z9.r_2
import z9.u_2

/**
 * Single-argument callback shared by several bindings; [kind] selects what is done
 * with [target] and [payload].
 */
@Suppress("UNCHECKED_CAST")
class ActionHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : Function1<Any?, Any?> {

    /**
     * Kinds with no branch of their own, such as 1 and 2, fall to the final else and go to
     * onCompletion, which handles them as its own fallback case.
     */
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> onCompletion(value as Throwable?)
            3 -> mutateList(value as MutableList<Any?>)
            4 -> {
                val variable = value as s_2
                val view: q_2
                val error: IllegalArgumentException
                // Two cases end in the error branch: a variable that is not k_2, and a k_2 whose
                // value is not a JSONArray. Both report through B0 and return the variable
                // unchanged. Only a JSONArray is run through the payload transform and written
                // back with g.
                if (variable !is k_2) {
                    view = (target as q_2).view
                    error = IllegalArgumentException("Action requires array variable")
                } else {
                    val array = variable.b() as? JSONArray
                    if (array != null) {
                        val newValue = (payload as (JSONArray) -> JSONArray).invoke(array)
                        variable.g(newValue)
                        return variable
                    }
                    view = (target as q_2).view
                    error = IllegalArgumentException("Invalid variable value")
                }
                w8.i_2.B0(view, error)
                return variable
            }
            5, 6 -> onVariableChanged(value as s_2)
            7 -> {
                val div = value as q1_2
                if (div is l1_2) {
                    (target as bc.h_2).l(div.c.B.a(payload as kb.ExpressionResolver))
                }
                // Returns true for every q1_2, including those that are not l1_2.
                return true
            }
            8 -> {
                (target as (o9.j_2) -> Any?).invoke(value as o9.j_2)
                (payload as k0_2).setTag(R.id.bitmap_load_references_tag, null)
            }
            9 -> onStringValue(value as String)
            10, 11 -> applyOrientation(value as he)
            12 -> (payload as r_2).setImageScale(z2.g0_2.e1(value as dl))
            13 -> {
                val state = value as p9.f_2?
                (target as Ref.ObjectRef<Any?>).element = state
                if (state != null) {
                    val input = payload as z9.s_2
                    input.setText(state.j())
                    input.setSelection(state.d)
                }
            }
            14 -> onStringValue(value as String)
            15 -> onLongValue((value as Number).toLong())
            // The bw's b is resolved with the target resolver, and the Boolean result of comparing
            // it with the payload string is returned.
            16 -> return (value as bw).b.a(target as kb.ExpressionResolver) == payload as String
            17 -> (target as u2_2).e((payload as bc.s_2).a, value as l90)
            18 -> onLongValue((value as Number).toLong())
            19 -> onStringValue(value as String)
            20 -> onVariableChanged(value as s_2)
            21 -> {
                val view = value as RecyclerView
                val children = utils.Helpers.childrenOf(view)
                // maxSize is a running maximum carried across all children. For example, starting
                // at 0 with measures 40, 120 and 80, it ends at 120. A child is skipped, with no
                // change, when the layout manager is null.
                val maxSize = target as Ref.IntRef
                val measure = payload as (RecyclerView.LayoutManager, View) -> Number
                for (child in children) {
                    val layoutManager = view.layoutManager
                    if (layoutManager != null) {
                        maxSize.element = max(maxSize.element, measure(layoutManager, child as View).toInt())
                    }
                }
            }
            22 -> mutateList(value as MutableList<Any?>)
            else -> onCompletion(value as Throwable?)
        }
        return Unit
    }

    fun onLongValue(value: Long) {
        when (kind) {
            15 -> {
                val names = (target as u1_2).c
                val expression = payload as c_2
                val raw = expression.b
                // The parsed form is cached in expression.i, so the raw text is parsed only once.
                // A ka.l_2 parse failure is rethrown wrapped by f_2.i with expression.a and the
                // raw text. The Long argument is not used in this kind.
                val evaluable = expression.i ?: try {
                    ka.c_2(raw).also { expression.i = it }
                } catch (e: ka.l_2) {
                    throw f_2.i(expression.a, raw, e)
                }
                names.addAll(evaluable.c() as Collection<String>)
            }
            else -> {
                (target as i_2).m = value
                val adapter = (payload as h0_2).divTabsAdapter
                if (adapter != null) {
                    val pager = adapter.A
                    if (pager != null) {
                        // clamp the long index into the int range
                        val position = value.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                        val viewPager = pager.a as z_2
                        // Compares against the clamped position. For example, 3000000000 becomes
                        // 2147483647, so w runs only when that differs from the current item.
                        if (viewPager.currentItem != position) {
                            viewPager.w(position, true)
                        }
                    }
                }
            }
        }
    }

    fun onStringValue(value: String) {
        when (kind) {
            9 -> f0_2(R.id.tag_state_description, 64, 30, 2).f(payload as View, value)
            14 -> {
                // Does nothing while the shared holder is still null.
                val key = (target as Ref.ObjectRef<Any?>).element
                if (key != null) {
                    (payload as q_2).G(key as String, value)
                }
            }
            else -> {
                val callback = (target as ba.l_2).m
                val ref = payload as n_2
                callback.invoke(ref.a, ref.b, value)
            }
        }
    }

    fun onVariableChanged(binding: s_2) {
        when (kind) {
            5 -> {
                val newValue = binding.b()
                val holder = target as Ref.ObjectRef<Any?>
                // Uses equals, so an equal value set again does not trigger g_2.a a second time.
                if (holder.element != newValue) {
                    holder.element = newValue
                    (payload as g_2).a(newValue)
                }
            }
            6 -> {
                // The payload callback runs only when map b has no entry for the binding's a()
                // key.
                if ((target as e9.l_2).b[binding.a()] == null) {
                    (payload as (s_2) -> Any?).invoke(binding)
                }
            }
            else -> {
                val observer = target as o_2
                // Any earlier binding under the same combined key is replaced before observer.a()
                // runs.
                observer.b[ac.g_2(payload as String, binding.a())] = binding
                observer.a()
            }
        }
    }

    fun applyOrientation(value: he) {
        // The enum ordinal is mapped through the switch table: case 1 gives 0 and every other case
        // gives 1.
        val direction = when (x0_2.`$SwitchMap$vb$he`[value.ordinal]) {
            1 -> 0
            else -> 1
        }
        if (kind == 10)
            (target as u_2).setOrientation(direction)
        else
            (target as j0_2).setWrapDirection(direction)
    }

    fun onCompletion(reason: Throwable?) {
        when (kind) {
            0 -> {
                val completer = target as h_2
                if (reason != null) {
                    // In each branch, d is set first, and a, b and c are cleared only when the
                    // future accepts the outcome (cancel, j or i returns true). Otherwise they are
                    // left as they are.
                    if (reason is CancellationException) {
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.c.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.c.j(reason)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    // This branch runs only when reason is null. getCompleted throws if the
                    // Deferred has not completed.
                    val result = (payload as Deferred<*>).getCompleted()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.c.i(result)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }
            23 -> (target as yc.d_2).d.removeCallbacks(payload as Runnable)
            else -> (target as fd.d_2).f(payload)
        }
    }

    fun mutateList(value: MutableList<Any?>) {
        when (kind) {
            // Inserts payload at index target. List.add throws IndexOutOfBoundsException when that
            // index is negative or greater than the list size.
            3 -> value.add(target as Int, payload)
            else -> value.add(qb.q_2(payload as List<JSONObject>, qb.o_2.h))
        }
    }
}

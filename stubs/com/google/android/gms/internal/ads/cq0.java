// Stands in for the obfuscated name cq0, which the first commit uses for androidx.appcompat.app.AlertDialog.Builder:
// a thin subclass that hands each short-named call on to the real Builder method.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class cq0 extends AlertDialog.Builder {

    public cq0(Context context) {
        super(context);
    }

    public cq0(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** setTitle(int) */
    public cq0 y(int titleId) {
        setTitle(titleId);
        return this;
    }

    /** setTitle(CharSequence) */
    public cq0 z(CharSequence title) {
        setTitle(title);
        return this;
    }

    /** setMessage(int) */
    public cq0 r(int messageId) {
        setMessage(messageId);
        return this;
    }

    /** setMessage(CharSequence) */
    public cq0 s(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** setPositiveButton(int, listener) */
    public cq0 v(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** setPositiveButton(CharSequence, listener) */
    public cq0 w(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setNegativeButton(int, listener) */
    public cq0 t(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /** setNegativeButton(CharSequence, listener) */
    public cq0 u(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** setSingleChoiceItems(items, checkedItem, null): the choice is read from the list view when OK is pressed. */
    public cq0 x(CharSequence[] items, int checkedItem) {
        setSingleChoiceItems(items, checkedItem, null);
        return this;
    }

    /** create() */
    public AlertDialog m() {
        return create();
    }

    /** show() */
    public AlertDialog B() {
        return show();
    }
}

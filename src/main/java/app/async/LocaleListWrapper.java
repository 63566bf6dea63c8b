/*
 * Adapts a platform LocaleList to the LocaleSource interface, forwarding indexing, size,
 * emptiness, language tags, hashing and printing straight to the wrapped list.
 */
package app.async;

import android.os.LocaleList;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleSource {
    public final LocaleList locales;

    public LocaleListWrapper(Object localeList) {
        // The argument is typed Object and cast here, so anything other than a LocaleList throws
        // ClassCastException at construction.
        this.locales = (LocaleList) localeList;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares the raw list each side exposes through getLocaleList, so two wrappers
        // of equal lists are equal.
        return Intrinsics.areEqual(((LocaleSource) obj).getLocaleList(), this.locales);
    }

    @Override
    public Locale get(int index) {
        return this.locales.get(index);
    }

    @Override
    public int hashCode() {
        return this.locales.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.locales.isEmpty();
    }

    @Override
    public int size() {
        return this.locales.size();
    }

    @Override
    public String toString() {
        return this.locales.toString();
    }

    @Override
    public String getLanguageTags() {
        return this.locales.toLanguageTags();
    }

    @Override
    public Object getLocaleList() {
        return this.locales;
    }
}

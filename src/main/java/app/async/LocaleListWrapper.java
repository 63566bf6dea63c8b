package app.async;

import android.os.LocaleList;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Every call is passed straight to the wrapped LocaleList.
 */
public final class LocaleListWrapper implements LocaleSource {
    public final LocaleList locales;

    /**
     * The argument must be a LocaleList, since it is cast without a check.
     */
    public LocaleListWrapper(Object localeList) {
        this.locales = (LocaleList) localeList;
    }

    @Override
    public boolean equals(Object obj) {
        // obj is cast to LocaleSource without a check. Its underlying list is then compared with
        // this one.
        boolean equals = Intrinsics.areEqual(((LocaleSource) obj).getLocaleList(), this.locales);
        return equals;
    }

    @Override
    public Locale get(int index) {
        Locale locale = this.locales.get(index);
        return locale;
    }

    @Override
    public int hashCode() {
        // The hash comes from the wrapped list, so wrappers of equal lists hash alike.
        int hashCode = this.locales.hashCode();
        return hashCode;
    }

    @Override
    public boolean isEmpty() {
        boolean empty = this.locales.isEmpty();
        return empty;
    }

    @Override
    public int size() {
        int size = this.locales.size();
        return size;
    }

    @Override
    public String toString() {
        String text = this.locales.toString();
        return text;
    }

    @Override
    public String getLanguageTags() {
        // The tags are comma-separated, for example "en-US,fr-FR".
        String languageTags = this.locales.toLanguageTags();
        return languageTags;
    }

    @Override
    public Object getLocaleList() {
        return this.locales;
    }
}

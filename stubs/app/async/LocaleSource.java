// Stand-in for androidx.core's LocaleListInterface (package-private in the library).
package app.async;

import java.util.Locale;

public interface LocaleSource {
    Locale get(int index);

    boolean isEmpty();

    int size();

    String getLanguageTags();

    Object getLocaleList();
}

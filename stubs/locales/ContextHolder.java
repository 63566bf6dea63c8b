// Stand-in for appcompat's AppCompatDelegateImpl as far as the locale sync reads it: a delegate with its context (appcompat 1.6+ internal).
package locales;

import android.content.Context;

public class ContextHolder extends AppLocalesStore {
    public Context context;
}

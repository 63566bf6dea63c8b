// Stand-in for androidx.core ViewCompat's AccessibilityViewProperty for the state description (obfuscated f1.f0_2): f hands on to ViewCompat.setStateDescription
package f1;

public class f0_2 {
    public final int tagKey;

    public f0_2(int tagKey, int type, int frameworkMinimumSdk, int contentChangeType) {
        this.tagKey = tagKey;
    }

    public void f(android.view.View view, CharSequence value) {
        androidx.core.view.ViewCompat.setStateDescription(view, value);
    }
}

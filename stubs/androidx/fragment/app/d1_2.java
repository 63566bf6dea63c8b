// Stand-in for androidx.fragment's internal SpecialEffectsController.Operation (obfuscated d1_2).
package androidx.fragment.app;

public class d1_2 {
    /** complete(): the operation is finished. */
    public void a() {
    }
}

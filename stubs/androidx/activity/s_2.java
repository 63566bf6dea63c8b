// Stand-in for an androidx.activity internal step (obfuscated s_2): a(s_2) runs its action.
package androidx.activity;

public class s_2 {
    public Runnable action;

    public static void a(s_2 target) {
        if (target.action != null) target.action.run();
    }
}

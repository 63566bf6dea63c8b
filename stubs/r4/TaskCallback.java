// Stand-in for a Play services tasks / Crashlytics continuation callback (obfuscated r4): kind picks the role, target the owner.
package r4;

public final class TaskCallback {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

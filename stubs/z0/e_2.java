// Stand-in for androidx.core PaintCompat's per-thread Rect pair (obfuscated z0.e_2).
package z0;

public final class e_2 {
    public static final ThreadLocal a = new ThreadLocal();
}

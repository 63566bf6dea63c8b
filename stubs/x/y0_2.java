// Stand-in for androidx.core ResourcesCompat.FontCallback (obfuscated x.y0_2).
package x;

public abstract class y0_2 {
}

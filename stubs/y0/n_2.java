// Stand-in for an androidx.core font-provider object (obfuscated y0.n_2), only held.
package y0;

public class n_2 {
}

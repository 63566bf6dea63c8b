// Stand-in for a library value type registered by class and name (obfuscated f0.b_2).
package f0;

public class b_2 {
}

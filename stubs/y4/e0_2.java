// Stand-in for a Play services tasks internal (obfuscated y4.e0_2): the source of a task continuation.
package y4;

public class e0_2 {
}

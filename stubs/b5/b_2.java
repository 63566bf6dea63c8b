// Stand-in for a library internal (obfuscated b5.b_2): the named source kept by ResourceHolder kind 0x19.
package b5;

public class b_2 {
}

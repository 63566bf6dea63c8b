// Stand-in for a library internal (obfuscated y2.d_2): the target kept by ResourceHolder kind 0x19.
package y2;

public class d_2 {
}

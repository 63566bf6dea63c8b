// Stand-in for a library marker interface merged into MultiTypeAdapter (obfuscated h4.b_2; role unknown, no members called).
package h4;

public interface b_2 {
}

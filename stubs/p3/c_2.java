// Stand-in for Google datatransport's Priority (obfuscated p3.c_2).
package p3;

public enum c_2 {
    DEFAULT, VERY_LOW, HIGHEST
}

// Stand-in for the Kotlin stdlib's ArraysKt.copyInto (obfuscated bc.j_2.L0): copies src[start, end) into dest at destOffset.
package bc;

public final class j_2 {
    public static void L0(int destOffset, int start, int end, byte[] src, byte[] dest) {
        System.arraycopy(src, start, dest, destOffset, end - start);
    }
}

// Stand-in for Kotlin stdlib / okio internal helpers under one obfuscated name: U = kotlin.ResultKt.throwOnFailure (internal to the stdlib), i = okio checkOffsetAndCount, d = okio arrayRangeEquals.
package db;

public final class b_2 {
    /** Throws the failure carried by a Result value; any other value passes. */
    public static void U(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            // This stub wraps the failure in a RuntimeException, whereas Kotlin's throwOnFailure
            // throws the carried exception itself.
            throw new RuntimeException(((kotlin.Result.Failure) result).exception);
        }
    }

    /** Throws when [offset, offset + byteCount) is not inside size. */
    public static void i(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /** True when a[aOffset..] and b[bOffset..] hold the same byteCount bytes. */
    public static boolean d(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
}

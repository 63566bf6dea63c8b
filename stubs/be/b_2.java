// Stand-in for okio's SegmentedByteString.segment(pos) helper (obfuscated be.b_2.b): the index of the segment holding pos.
package be;

import java.util.Arrays;

public final class b_2 {
    public static int b(bytes.io.SegmentedByteString s, int pos) {
        int i = Arrays.binarySearch(s.directory, 0, s.segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }
}

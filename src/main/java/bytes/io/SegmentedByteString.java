/*
 * Byte string whose content is spread over several byte arrays, each contributing one slice
 * described by directory. Methods turn a logical position into a segment and an index inside that
 * segment's array. They then either walk the slices in order (digest, hashCode, rangeEquals,
 * startsWith, write) or flatten them with segmentsToBytes and pass the copy to a plain ByteString
 * for base64, hex, toString and lowercasing.
 */
package bytes.io;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.collections.ArraysKt;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;

    // First half: cumulative end position of each segment; second half: each segment's start offset in its array.
    public final transient int[] directory;

    public SegmentedByteString(byte[][] segments, int[] directory) {
        // The inherited data is the empty array, so every content read here goes through segments
        // rather than the superclass bytes.
        super(ByteString.EMPTY.data);
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public String base64() {
        return new ByteString(segmentsToBytes()).base64();
    }

    @Override
    public ByteString digest(String algorithm) throws NoSuchAlgorithmException {
        // Throws NoSuchAlgorithmException for an unknown algorithm name before any bytes are read.
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        byte[][] segments = this.segments;
        int segmentCount = segments.length;
        int s = 0;
        int pos = 0;
        while (s < segmentCount) {
            int[] directory = this.directory;
            int offsetIndex = segments.length + s;
            int segmentOffset = directory[offsetIndex];
            int nextPos = directory[s];
            // Each update covers nextPos - pos bytes; with the example directory, the first call
            // feeds 4 bytes from index 2 and the second 3 bytes from index 0, which is exactly the
            // flattened content.
            messageDigest.update(segments[s], segmentOffset, nextPos - pos);
            s++;
            pos = nextPos;
        }
        byte[] digestBytes = messageDigest.digest();
        kotlin.jvm.internal.Intrinsics.checkNotNull(digestBytes);
        return new ByteString(digestBytes);
    }

    @Override
    public int size() {
        byte[][] segments = this.segments;
        // The last cumulative end is the total length; at least one segment must exist, or the
        // index becomes -1.
        return this.directory[segments.length + (-1)];
    }

    @Override
    public String hex() {
        return new ByteString(segmentsToBytes()).hex();
    }

    @Override
    public byte[] toByteArray() {
        return segmentsToBytes();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof ByteString) {
                ByteString byteString = (ByteString) obj;
                if (byteString.size() == size() && startsWith(byteString, size())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public byte getByte(int pos) {
        byte[][] segments = this.segments;
        db.b_2.i(this.directory[segments.length - 1], pos, 1L);
        int segment = be.b_2.b(this, pos);
        // Example with directory [4, 7, 2, 0]: for pos 5 in segment 1, segmentStart is 4, so the
        // byte sits at (5 - 4) + 0 = 1 in the second array.
        int segmentStart = segment == 0 ? 0 : this.directory[segment - 1];
        int[] directory = this.directory;
        return segments[segment][(pos - segmentStart) + directory[segment + segments.length]];
    }

    @Override
    public boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
        // Out-of-range requests, negative offsets included, return false instead of throwing.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int endOffset = offset + byteCount;
        int segment = be.b_2.b(this, offset);
        while (offset < endOffset) {
            int segmentStart = segment == 0 ? 0 : this.directory[segment - 1];
            int segmentEnd = this.directory[segment];
            byte[][] segments = this.segments;
            // The count stops at the range end or the segment end, whichever comes first: offset 2
            // with byteCount 4 ends at 6, so segment 0 (end 4) gives 2 bytes and segment 1 the
            // other 2.
            int count = Math.min(endOffset, segmentEnd) - offset;
            if (!db.b_2.d((offset - segmentStart) + this.directory[segments.length + segment], otherOffset, count, segments[segment], other)) {
                return false;
            }
            otherOffset += count;
            offset += count;
            segment++;
        }
        return true;
    }

    @Override
    public boolean startsWith(ByteString other, int byteCount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, "other");
        // A prefix longer than this string cannot match, so that case returns false.
        if (size() - byteCount >= 0) {
            int segment = be.b_2.b(this, 0);
            int offset = 0;
            int otherOffset = 0;
            while (offset < byteCount) {
                int segmentStart = segment == 0 ? 0 : this.directory[segment - 1];
                int segmentEnd = this.directory[segment];
                byte[][] segments = this.segments;
                int count = Math.min(byteCount, segmentEnd) - offset;
                // other compares its own bytes from otherOffset against this segment's slice, so
                // other may be any kind of ByteString.
                if (!other.rangeEquals(otherOffset, (offset - segmentStart) + this.directory[segments.length + segment], count, segments[segment])) {
                    return false;
                }
                otherOffset += count;
                offset += count;
                segment++;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Zero marks an empty cache, so content whose hash really is 0 is recomputed on every
        // call.
        int result = this.hashCodeCache;
        if (result != 0) {
            return result;
        }
        byte[][] segments = this.segments;
        int segmentCount = segments.length;
        int s = 0;
        int pos = 0;
        result = 1;
        while (s < segmentCount) {
            int[] directory = this.directory;
            int offsetIndex = segments.length + s;
            int segmentOffset = directory[offsetIndex];
            int nextPos = directory[s];
            byte[] data = segments[s];
            int limit = (nextPos - pos) + segmentOffset;
            for (int i = segmentOffset; i < limit; i++) {
                // Every byte is hashed in order with the 31 multiplier, so the result does not
                // depend on where the segment boundaries fall.
                result = (result * 31) + data[i];
            }
            s++;
            pos = nextPos;
        }
        this.hashCodeCache = result;
        return result;
    }

    @Override
    public ByteString toAsciiLowercase() {
        return new ByteString(segmentsToBytes()).toAsciiLowercase();
    }

    @Override
    public void write(Buffer buffer, int byteCount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");
        int segment = be.b_2.b(this, 0);
        int offset = 0;
        while (offset < byteCount) {
            int segmentStart = segment == 0 ? 0 : this.directory[segment - 1];
            byte[][] segments = this.segments;
            int count = Math.min(byteCount, this.directory[segment]) - offset;
            int start = (offset - segmentStart) + this.directory[segments.length + segment];
            Segment newSegment = new Segment(segments[segment], start, start + count, true);
            Segment head = buffer.head;
            // An empty buffer gets a one-element circular list; otherwise the new piece goes after
            // the tail, which is head.prev.
            if (head == null) {
                newSegment.prev = newSegment;
                newSegment.next = newSegment;
                buffer.head = newSegment;
            } else {
                Segment tail = head.prev;
                kotlin.jvm.internal.Intrinsics.checkNotNull(tail);
                tail.push(newSegment);
            }
            offset += count;
            segment++;
        }
        // The buffer size is raised once, by the whole byteCount, after all pieces are linked.
        buffer.size += byteCount;
    }

    public final byte[] segmentsToBytes() {
        byte[] result = new byte[size()];
        byte[][] segments = this.segments;
        int segmentCount = segments.length;
        int s = 0;
        int resultPos = 0;
        int pos = 0;
        while (s < segmentCount) {
            int[] directory = this.directory;
            int offsetIndex = segments.length + s;
            int segmentOffset = directory[offsetIndex];
            int nextPos = directory[s];
            byte[] data = segments[s];
            int segmentLimit = (nextPos - pos) + segmentOffset;
            // Each slice is copied to resultPos, which then advances by the slice length, so the
            // size() array fills from front to back.
            ArraysKt.copyInto(data, result, resultPos, segmentOffset, segmentLimit);
            resultPos += segmentLimit - segmentOffset;
            s++;
            pos = nextPos;
        }
        return result;
    }

    @Override
    public String toString() {
        return new ByteString(segmentsToBytes()).toString();
    }
}

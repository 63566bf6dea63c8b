// Stand-in for okio's ByteString with its internal fields (data, hashCodeCache); encodings hand on to okio.ByteString.
package bytes.io;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    public final byte[] data;
    public transient int hashCodeCache;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String base64() {
        return okio.ByteString.of(data).base64();
    }

    public String hex() {
        return okio.ByteString.of(data).hex();
    }

    public ByteString digest(String algorithm) throws NoSuchAlgorithmException {
        return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        return offset >= 0 && offset <= data.length - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && db.b_2.d(offset, otherOffset, byteCount, data, other);
    }

    public boolean startsWith(ByteString other, int byteCount) {
        return other.rangeEquals(0, 0, byteCount, data);
    }

    public ByteString toAsciiLowercase() {
        return new ByteString(okio.ByteString.of(data).toAsciiLowercase().toByteArray());
    }

    public void write(Buffer buffer, int byteCount) {
        Segment segment = new Segment(data, 0, byteCount, true);
        if (buffer.head == null) {
            segment.prev = segment;
            segment.next = segment;
            buffer.head = segment;
        } else {
            buffer.head.prev.push(segment);
        }
        buffer.size += byteCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteString && ((ByteString) o).size() == size() && ((ByteString) o).rangeEquals(0, 0, size(), data);
    }

    @Override
    public int hashCode() {
        // Recomputes Arrays.hashCode on every call and never fills hashCodeCache; okio gives the
        // same value but caches it there.
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return okio.ByteString.of(data).toString();
    }
}

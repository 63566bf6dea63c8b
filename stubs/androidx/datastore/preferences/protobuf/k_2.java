// Stand-in for DataStore's shaded protobuf ByteString (obfuscated k_2): an immutable byte sequence.
package androidx.datastore.preferences.protobuf;

public class k_2 {
    private final byte[] bytes;

    public k_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}

// Stand-in for DataStore's shaded protobuf CodedOutputStream (obfuscated s_2): writes protobuf wire format
// into a byte buffer. c is the field writer (MultiTypeAdapter kind 17) linked to it.
package androidx.datastore.preferences.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.ads.MultiTypeAdapter;

/**
 * The buffer grows without limit, so no write here ever runs out of room; protobuf's
 * CodedOutputStream over a fixed byte array throws OutOfSpaceException once the array is full.
 */
public class s_2 {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /** The writer that forwards typed fields to this stream. */
    public Object c;

    private void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void littleEndian(long value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    /** writeTag(field, wireType). */
    public void W(int fieldNumber, int wireType) throws IOException {
        varint(((long) fieldNumber << 3) | wireType);
    }

    /** writeUInt32. */
    public void X(int fieldNumber, int value) throws IOException {
        W(fieldNumber, 0);
        varint(value & 0xFFFFFFFFL);
    }

    /** writeInt32: a negative value takes ten bytes, sign-extended. */
    public void Q(int fieldNumber, int value) throws IOException {
        W(fieldNumber, 0);
        varint(value);
    }

    /** writeUInt64. */
    public void Z(int fieldNumber, long value) throws IOException {
        W(fieldNumber, 0);
        varint(value);
    }

    /** writeBool. */
    public void I(int fieldNumber, boolean value) throws IOException {
        W(fieldNumber, 0);
        out.write(value ? 1 : 0);
    }

    /** writeFixed32. */
    public void M(int fieldNumber, int value) throws IOException {
        W(fieldNumber, 5);
        littleEndian(value & 0xFFFFFFFFL, 4);
    }

    /** writeFixed64. */
    public void O(int fieldNumber, long value) throws IOException {
        W(fieldNumber, 1);
        littleEndian(value, 8);
    }

    /** writeBytes. */
    public void K(int fieldNumber, k_2 value) throws IOException {
        W(fieldNumber, 2);
        byte[] bytes = value.toByteArray();
        varint(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    /** writeMessage: the message is written by its schema, then length-prefixed. */
    public void S(int fieldNumber, b_2 message, l1_2 schema) throws IOException {
        s_2 nested = new s_2();
        new MultiTypeAdapter(nested);
        schema.e(message, nested.c);
        byte[] bytes = nested.toByteArray();
        W(fieldNumber, 2);
        varint(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}

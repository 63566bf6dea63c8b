// Stand-in for the emoji2 flatbuffer MetadataItem (obfuscated t1.c_2): a = table position, b = buffer, a(field) = the field's offset (0 = absent).
package t1;

import java.nio.ByteBuffer;

public class c_2 {
    public int a;
    public ByteBuffer b = ByteBuffer.allocate(0);

    /**
     * Always 0, so every field reads as absent, unlike a real flatbuffer table.
     */
    public int a(int field) {
        return 0;
    }
}

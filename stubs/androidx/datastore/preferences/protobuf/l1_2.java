// Stand-in for DataStore's shaded protobuf Schema (obfuscated l1_2): e(message, writer) writes the message's fields.
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public interface l1_2 {
    void e(Object message, Object writer) throws IOException;
}

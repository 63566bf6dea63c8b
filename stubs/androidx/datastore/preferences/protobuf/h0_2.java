// Stand-in for DataStore's shaded protobuf Internal (obfuscated h0_2): a = the UTF-8 charset.
package androidx.datastore.preferences.protobuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class h0_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private h0_2() {
    }
}

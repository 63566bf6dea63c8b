// Stand-in for androidx.lifecycle CreationExtras (obfuscated z1.b_2): a = the extras map.
package z1;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class b_2 {
    public final Map<Object, Object> a = new LinkedHashMap<>();
}

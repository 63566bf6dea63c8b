// Stand-in for a Yandex DivKit internal store (obfuscated ab.Store): values kept by key.
package ab;

import java.util.concurrent.ConcurrentHashMap;

public class Store {
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
}

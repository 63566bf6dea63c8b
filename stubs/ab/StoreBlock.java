// Stand-in for a Yandex DivKit internal suspend block (obfuscated ab.StoreBlock): reads the store's value for the key.
package ab;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class StoreBlock implements Function2<Object, Object, Object> {
    public final Store store;
    public final String key;

    /**
     * completion is ignored here, unlike a Kotlin suspend lambda, which keeps it as the
     * continuation it resumes.
     */
    public StoreBlock(Store store, String key, Continuation<?> completion) {
        this.store = store;
        this.key = key;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return store.values.get(key);
    }
}

// Stand-in for Firebase Crashlytics' KeysMap serialiser internals (queued serializer, marked keys, user metadata, internal flag).
package sessions;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class SerializableKeysMap {
    public final Object queuedSerializer = new AtomicReference<Object>(null);
    public final Object markedKeys = new AtomicMarkableReference<Object>(new keys.KeysMap(), false);
    public Object userMetadata;
    public boolean isInternal;
}

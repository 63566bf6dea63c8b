// Stand-in for androidx.collection ArrayMap as GMS uses it (renamed collections.SmallMap).
package collections;

public class SmallMap extends androidx.collection.ArrayMap<Object, Object> {
    public SmallMap(int capacity) {
        super(capacity);
    }
}

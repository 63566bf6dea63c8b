// Stand-in for the Kotlin stdlib's CollectionsKt.toList (renamed collections.CollectionUtils).
package collections;

public final class CollectionUtils {
    public static java.util.List toList(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}

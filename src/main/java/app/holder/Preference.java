/*
 * Holds a key and an optional Long, with equality and hashing over both.
 */
package app.holder;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Preference) {
            Preference preference = (Preference) obj;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.key, preference.key) && kotlin.jvm.internal.Intrinsics.areEqual(this.value, preference.value);
        }
        return false;
    }

    /**
     * A null key throws NullPointerException and a null value adds 0; key "a" (hash 97) with value
     * 5 gives 97*31+5 = 3012.
     */
    public final int hashCode() {
        int hashCode = this.key.hashCode() * 31;
        Long value = this.value;
        return hashCode + (value == null ? 0 : value.hashCode());
    }

    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ")";
    }
}

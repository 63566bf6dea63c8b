// Stand-in for GMS measurement's log-redacted value.
package tracking;

public final class RedactedValue {
    public final Object value;

    public RedactedValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

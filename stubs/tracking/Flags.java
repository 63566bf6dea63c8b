// Stand-in for GMS measurement's feature flags.
package tracking;

public final class Flags {
    public static final Object TRIGGER_RETRY = "trigger_retry";
    public static final Object TRIGGER_ERROR_CLASSIFICATION = "trigger_error_classification";
}

// Stand-in for GMS measurement's trigger URI record (renamed tracking.TriggerUri): id and value.
package tracking;

public class TriggerUri {
    public int id;
    public Object value;
}

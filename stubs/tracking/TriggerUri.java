// Stand-in for GMS measurement's trigger URI record: id and value.
package tracking;

public class TriggerUri {
    public int id;
    public Object value;
}

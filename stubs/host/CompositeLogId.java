// Stand-in for a Yandex DivKit internal: the composite log id (renamed host.CompositeLogId).
package host;

public class CompositeLogId {
    public String dataTag;
}

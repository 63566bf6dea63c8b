// Stand-in for a Yandex DivKit internal: the composite log id.
package host;

public class CompositeLogId {
    public String dataTag;
}

// Stand-in for a Yandex DivKit internal: the data tag: id.
package tags;

public class DataTag {
    public String id;
}

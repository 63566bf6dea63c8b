// Stand-in for a Yandex DivKit internal: the data tag (renamed tags.DataTag): id.
package tags;

public class DataTag {
    public String id;
}

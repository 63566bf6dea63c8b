// Stand-in for a library markup element: a tag with an id.
package markup;

public class MarkupElement implements MarkupNode {
    public String tagName = "";
    public String id = "";

    @Override
    public String getTagName() {
        return tagName;
    }
}

// Stand-in for a library markup-node interface (renamed markup.MarkupNode): its tag name.
package markup;

public interface MarkupNode {
    String getTagName();
}

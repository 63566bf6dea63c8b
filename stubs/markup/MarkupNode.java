// Stand-in for a library markup-node interface: its tag name.
package markup;

public interface MarkupNode {
    String getTagName();
}

// Stand-in for a library path tree node: key, path and children.
package b9;

public class TreeNode {
    public final Object key;
    public final String path;
    public final java.util.List<TreeNode> children = new java.util.ArrayList<>();

    public TreeNode(Object key, String path) {
        this.key = key;
        this.path = path;
    }
}

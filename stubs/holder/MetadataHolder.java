// Stand-in for androidx.emoji2 MetadataRepo internals: the root of the emoji trie.
package holder;

public class MetadataHolder {
    public Object rootNode = new androidx.emoji2.text.z_2();
}

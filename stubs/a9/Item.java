// Stand-in for a library path-tree key (renamed a9.Item).
package a9;

public class Item {
}

// Stand-in for a library path-tree key.
package a9;

public class Item {
}

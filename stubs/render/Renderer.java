// Stand-in for a library renderer kept by DataHolder kind 16.
package render;

public class Renderer {
}

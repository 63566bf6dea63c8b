// Stand-in for a library renderer (renamed render.Renderer) kept by DataHolder kind 16.
package render;

public class Renderer {
}

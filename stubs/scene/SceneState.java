// Stand-in for a library scene state kept by DataHolder kind 16.
package scene;

public class SceneState {
}

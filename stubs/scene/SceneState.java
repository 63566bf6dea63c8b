// Stand-in for a library scene state (renamed scene.SceneState) kept by DataHolder kind 16.
package scene;

public class SceneState {
}

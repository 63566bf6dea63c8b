// Stand-in for material's SwipeDismissBehavior with the package-private fields its accessibility action reads (swipeDirection, listener, alpha distances); canSwipeDismissView as in the library.
package snackbar;

public class SwipeDismissBehavior {
    public int swipeDirection = 2;
    public DismissHandler listener;
    public float alphaStartSwipeDistance;
    public float alphaEndSwipeDistance = 0.5F;

    public boolean canSwipeDismissView(android.view.View view) {
        return true;
    }
}

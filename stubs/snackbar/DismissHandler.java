// Stand-in for material's SwipeDismissBehavior.OnDismissListener.
package snackbar;

public interface DismissHandler {
    void onDismiss(android.view.View view);
}

// Stand-in for material's SwipeDismissBehavior.OnDismissListener (renamed snackbar.DismissHandler).
package snackbar;

public interface DismissHandler {
    void onDismiss(android.view.View view);
}

// Stand-in for androidx.core's MenuProvider (renamed viewcompat.ToolbarListener), a menu host's listener.
package viewcompat;

public interface ToolbarListener {
}

// Stand-in for androidx.core's MenuProvider, a menu host's listener.
package viewcompat;

public interface ToolbarListener {
}

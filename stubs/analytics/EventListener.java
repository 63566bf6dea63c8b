// Stand-in for GMS measurement's OnEventListener.
package analytics;

public interface EventListener {
}

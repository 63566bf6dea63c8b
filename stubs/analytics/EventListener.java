// Stand-in for GMS measurement's OnEventListener (renamed analytics.EventListener).
package analytics;

public interface EventListener {
}

// Stand-in for Firebase components' ComponentRuntime (renamed registry.ComponentRegistry).
package registry;

public class ComponentRegistry {
}

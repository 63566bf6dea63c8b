// Stand-in for Firebase components' ComponentRuntime.
package registry;

public class ComponentRegistry {
}

// Stand-in for Firebase components' Deferred.DeferredHandler.
package inject;

public interface DependencyHandler {
    void handle(DependencyProvider provider);
}

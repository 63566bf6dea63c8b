// Stand-in for Firebase components' Provider (com.google.firebase.inject.Provider).
package inject;

public interface DependencyProvider {
    Object get();
}

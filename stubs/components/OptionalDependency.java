// Stand-in for Firebase components' OptionalProvider internals: the delegate (EMPTY until provided) and the waiting handler.
package components;

import inject.DependencyHandler;
import inject.DependencyProvider;

public class OptionalDependency {
    public static final DependencyProvider EMPTY = () -> null;
    public DependencyProvider delegate = EMPTY;
    public DependencyHandler handler;
}

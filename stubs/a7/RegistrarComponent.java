// Stand-in for Firebase components' Component: its name, interfaces, dependencies, kinds, factory and events.
package a7;

import java.util.Set;

public final class RegistrarComponent {
    public final String name;
    public final Set<Object> providedInterfaces;
    public final Set<Object> dependencies;
    public final int instantiationKind;
    public final int componentType;
    public final Object factory;
    public final Set<Object> publishedEvents;

    /**
     * Keeps the given sets as they are, unlike Firebase's Component, which holds them as
     * unmodifiable sets.
     */
    public RegistrarComponent(String name, Set<Object> providedInterfaces, Set<Object> dependencies, int instantiationKind,
                              int componentType, Object factory, Set<Object> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiationKind = instantiationKind;
        this.componentType = componentType;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}

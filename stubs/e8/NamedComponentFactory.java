// Stand-in for Firebase components' named component factory wrapper.
package e8;

public final class NamedComponentFactory {
    public final int kind;
    public final a7.RegistrarComponent component;
    public final String name;

    public NamedComponentFactory(int kind, a7.RegistrarComponent component, String name) {
        this.kind = kind;
        this.component = component;
        this.name = name;
    }
}

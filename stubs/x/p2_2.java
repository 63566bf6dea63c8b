// Stand-in for an AndroidX listener interface merged into MultiTypeAdapter (obfuscated x.p2_2; role unknown): j(state).
package x;

public interface p2_2 {
    void j(int state);
}

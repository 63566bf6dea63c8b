// Stand-in for an AndroidX listener interface merged into MultiTypeAdapter (obfuscated x.r_2; role unknown): p(position).
package x;

public interface r_2 {
    void p(int position);
}

// Stand-in for ConstraintLayout-core's BasicMeasure.Measurer (obfuscated s0.e_2).
package s0;

public interface e_2 {
    void a(q0.d_2 widget, r0.b_2 measure);
}

// Stand-in for ConstraintLayout-core's BasicMeasure.Measure (obfuscated r0.b_2).
package r0;

public class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public boolean h;
    public boolean i;
    public boolean j;
}

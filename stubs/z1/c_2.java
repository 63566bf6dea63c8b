// Stand-in for androidx.lifecycle ViewModelProvider.Factory as passed with an owner (obfuscated z1.c_2).
package z1;

public interface c_2 extends androidx.lifecycle.y0_2 {
}

// Stand-in for GMS measurement's flag-value source interface: read() = the flag's value.
package sessions;

public interface FlagValueSource {
    Object read();
}

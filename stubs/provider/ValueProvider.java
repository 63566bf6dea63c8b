// Stand-in for a library value provider interface.
package provider;

public interface ValueProvider {
}

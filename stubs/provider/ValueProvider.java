// Stand-in for a library value provider interface (renamed provider.ValueProvider).
package provider;

public interface ValueProvider {
}

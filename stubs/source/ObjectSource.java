// Stand-in for a library object source interface: throwError = get().
package source;

public interface ObjectSource {
    Object throwError();
}

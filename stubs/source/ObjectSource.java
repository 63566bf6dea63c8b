// Stand-in for a library object source interface (renamed source.ObjectSource): throwError = get().
package source;

public interface ObjectSource {
    Object throwError();
}

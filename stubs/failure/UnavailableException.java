// Stand-in for a library 'unavailable' failure.
package failure;

public class UnavailableException extends RuntimeException {
    public UnavailableException(String message) {
        super(message);
    }
}

// Stand-in for a library 'unavailable' failure (renamed failure.UnavailableException).
package failure;

public class UnavailableException extends RuntimeException {
    public UnavailableException(String message) {
        super(message);
    }
}

// Stand-in for Gson's JsonIOException as thrown when no constructor is usable (renamed errors.ObjectCreationException).
package errors;

public class ObjectCreationException extends RuntimeException {
    public ObjectCreationException(String message) {
        super(message);
    }
}

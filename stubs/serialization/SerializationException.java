// Stand-in for Gson's JsonIOException (renamed serialization.SerializationException).
package serialization;

public class SerializationException extends RuntimeException {
    public SerializationException(String message) {
        super(message);
    }
}

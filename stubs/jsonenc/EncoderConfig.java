// Stand-in for Firebase encoders-json's JsonDataEncoderBuilder config.
package jsonenc;

public class EncoderConfig {
    public final java.util.Map<Class<?>, Object> objectEncoders = new java.util.HashMap<>();
    public final java.util.Map<Class<?>, Object> valueEncoders = new java.util.HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNulls;
}

// Stand-in for Firebase encoders-json's JsonValueObjectEncoderContext: writes values with android.util.JsonWriter.
package jsonenc;

public class EncoderContext {
    public final android.util.JsonWriter jsonWriter;

    /**
     * Ignores the encoders and ignoreNulls, and writes other values as toString strings instead of
     * encoding them.
     */
    public EncoderContext(java.io.Writer out, java.util.Map<Class<?>, Object> objectEncoders, java.util.Map<Class<?>, Object> valueEncoders,
                          Object fallbackEncoder, boolean ignoreNulls) {
        jsonWriter = new android.util.JsonWriter(out);
    }

    public EncoderContext encode(Object value) throws java.io.IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else {
            jsonWriter.value(value.toString());
        }
        return this;
    }

    public void finish() throws java.io.IOException {
        jsonWriter.flush();
    }
}

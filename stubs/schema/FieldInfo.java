// Stand-in for Firebase encoders' FieldDescriptor: name and properties.
package schema;

public final class FieldInfo {
    public final String name;
    public final java.util.Map properties;

    public FieldInfo(String name, java.util.Map properties) {
        this.name = name;
        this.properties = properties;
    }
}

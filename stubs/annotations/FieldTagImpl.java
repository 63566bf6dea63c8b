// Stand-in for Firebase encoders' ProtobufImpl (renamed annotations.FieldTagImpl).
package annotations;

public class FieldTagImpl implements FieldTag {
    public int tag;
}

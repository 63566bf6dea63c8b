// Stand-in for Firebase encoders' ProtobufImpl.
package annotations;

public class FieldTagImpl implements FieldTag {
    public int tag;
}

// Stand-in for Firebase encoders' @Protobuf annotation type.
package annotations;

public interface FieldTag {
}

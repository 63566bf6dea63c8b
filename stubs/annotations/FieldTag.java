// Stand-in for Firebase encoders' @Protobuf annotation type (renamed annotations.FieldTag).
package annotations;

public interface FieldTag {
}

// Stand-in for DataStore's shaded protobuf AbstractMessageLite (obfuscated b_2).
package androidx.datastore.preferences.protobuf;

public abstract class b_2 {
}

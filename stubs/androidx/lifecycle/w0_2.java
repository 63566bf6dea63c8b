// Stand-in for androidx.lifecycle ViewModelProvider.NewInstanceFactory (obfuscated w0_2): b = the VIEW_MODEL_KEY extras key.
package androidx.lifecycle;

public final class w0_2 {
    public static final Object b = "androidx.lifecycle.ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY";
}

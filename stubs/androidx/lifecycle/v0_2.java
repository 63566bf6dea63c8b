// Stand-in for androidx.lifecycle ViewModel (obfuscated v0_2); b() = clear().
package androidx.lifecycle;

public abstract class v0_2 {
    /**
     * This is empty here, whereas ViewModel's clear closes its attached closeables and then calls
     * onCleared.
     */
    public void b() {
    }
}

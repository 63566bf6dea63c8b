// Stand-in for androidx.lifecycle Lifecycle.Event (obfuscated m_2).
package androidx.lifecycle;

public class m_2 {
}

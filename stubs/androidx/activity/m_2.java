// Stand-in for androidx.activity's pending-runnable holder (obfuscated m_2, FullyDrawnReporter-style): c is the runnable still to run.
package androidx.activity;

public class m_2 {
    public Runnable c;
}

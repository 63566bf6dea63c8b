// Stand-in for Google datatransport's TransportContext (obfuscated s3.j_2): backend name, extras and priority.
package s3;

public final class j_2 {
    public final String backendName;
    public final byte[] extras;
    public final p3.c_2 priority;

    public j_2(String backendName, byte[] extras, p3.c_2 priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}

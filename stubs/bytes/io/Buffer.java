// Stand-in for okio's Buffer internals (head segment and size).
package bytes.io;

public final class Buffer {
    public Segment head;
    public long size;
}

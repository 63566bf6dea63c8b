// Stand-in for okio's Buffer internals (head segment and size), renamed into bytes.io.
package bytes.io;

public final class Buffer {
    public Segment head;
    public long size;
}

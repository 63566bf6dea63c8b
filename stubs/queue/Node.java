// Stand-in for greenrobot EventBus's PendingPost (renamed queue.Node): next.
package queue;

public class Node {
    public Node next;
    public Object event;
}

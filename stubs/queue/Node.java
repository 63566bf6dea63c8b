// Stand-in for greenrobot EventBus's PendingPost: next.
package queue;

public class Node {
    public Node next;
    public Object event;
}

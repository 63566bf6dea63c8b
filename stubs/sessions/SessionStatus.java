// Stand-in for GMS measurement's consent status.
package sessions;

public enum SessionStatus {
    UNINITIALIZED, POLICY, DENIED, GRANTED
}

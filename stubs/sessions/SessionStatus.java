// Stand-in for GMS measurement's consent status (renamed sessions.SessionStatus).
package sessions;

public enum SessionStatus {
    UNINITIALIZED, POLICY, DENIED, GRANTED
}

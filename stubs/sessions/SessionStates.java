// Stand-in for GMS measurement's consent status codes: fromCode.
package sessions;

public final class SessionStates {
    public static SessionStatus fromCode(char code) {
        switch (code) {
            case '+':
                return SessionStatus.POLICY;
            case '0':
                return SessionStatus.DENIED;
            case '1':
                return SessionStatus.GRANTED;
            default:
                return SessionStatus.UNINITIALIZED;
        }
    }
}

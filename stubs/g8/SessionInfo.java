// Stand-in for Firebase Sessions' installation id and token pair.
package g8;

public final class SessionInfo {
    public final String installationId;
    public final String token;

    public SessionInfo(String installationId, String token) {
        this.installationId = installationId;
        this.token = token;
    }
}

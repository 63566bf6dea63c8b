// Stand-in for Firebase Installations' InstallationTokenResult.
package z7;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}

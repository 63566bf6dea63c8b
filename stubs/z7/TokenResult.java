// Stand-in for Firebase Installations' InstallationTokenResult (renamed z7.TokenResult).
package z7;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}

// Stand-in for Google Play services' ClientSettings (obfuscated z4.g_2): account, scopes, environment and auth ids, sign-in options.
package z4;

import android.accounts.Account;

public class g_2 {
    public final Account account;
    public final m0.b_2 scopes;
    public final String realClientPackageName;
    public final String realClientClassName;
    public final t5.a_2 signInOptions;

    public g_2(Account account, m0.b_2 scopes, String realClientPackageName, String realClientClassName, t5.a_2 signInOptions) {
        this.account = account;
        this.scopes = scopes;
        this.realClientPackageName = realClientPackageName;
        this.realClientClassName = realClientClassName;
        this.signInOptions = signInOptions;
    }
}

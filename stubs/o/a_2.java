// Stand-in for androidx.activity's ActivityResult (obfuscated o.a_2): b = result code, c = data.
package o;

import android.content.Intent;

public class a_2 {
    public final int b;
    public final Intent c;

    public a_2(int resultCode, Intent data) {
        this.b = resultCode;
        this.c = data;
    }
}

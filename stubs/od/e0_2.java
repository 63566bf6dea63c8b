// Stand-in for OkHttp's okhttp3.ResponseBody under its obfuscated name: wraps the real body (b() = string(), close()).
package od;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class e0_2 {
    public final ResponseBody body;

    public e0_2(ResponseBody body) {
        this.body = body;
    }

    /** string(); a read failure comes as UncheckedIOException (the obfuscated library declares no checked exceptions). */
    public String b() {
        try {
            return body.string();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public void close() {
        body.close();
    }
}

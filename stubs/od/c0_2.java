// Stand-in for OkHttp's okhttp3.Response under its obfuscated name: wraps the real response (h = body, b() = isSuccessful()).
package od;

import okhttp3.Response;

public final class c0_2 {
    public final Response response;
    public final e0_2 h;

    public c0_2(Response response) {
        this.response = response;
        this.h = response.body() == null ? null : new e0_2(response.body());
    }

    public boolean b() {
        return response.isSuccessful();
    }
}

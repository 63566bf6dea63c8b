// Stand-in for OkHttp's okhttp3.Callback under its obfuscated name: hands the real callback's calls on to j (failure) and e (response).
package od;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public interface e_2 extends Callback {
    void j(IOException e);

    void e(c0_2 response);

    @Override
    default void onFailure(Call call, IOException e) {
        j(e);
    }

    @Override
    default void onResponse(Call call, Response response) {
        // The body is closed after the handler has read it.
        try (Response r = response) {
            e(new c0_2(r));
        }
    }
}

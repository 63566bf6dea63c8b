// Stand-in for Firebase Installations' FirebaseInstallations: id and token tasks.
package z7;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class InstallationsClient implements InstallationsApi {
    public final String id = UUID.randomUUID().toString();

    public Task<Object> getToken() {
        // A fixed token; Firebase fetches it remotely.
        return Tasks.forResult(new TokenResult(""));
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}

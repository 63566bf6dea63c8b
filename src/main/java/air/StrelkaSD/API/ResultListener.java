package air.StrelkaSD.API;

import model.UserInfo;

/**
 * Receives integer progress updates and the final Result of a request.
 */
public interface ResultListener {
    void onProgress(int progress);
    void onResult(UserInfo response);
}

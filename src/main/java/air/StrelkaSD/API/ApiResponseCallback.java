/*
 * Receives OkHttp replies for user-account requests and reports each one to a ResultListener,
 * either as a UserInfo through onResult or as a numeric code through onProgress. The kind given to
 * the constructor picks the handling. Kind 0 checks a login state and builds a blank logged-out
 * UserInfo when the server says the user is not logged in. Every other kind forwards the "result"
 * object or the server's error code. Transport failures, unsuccessful HTTP statuses, missing
 * bodies and replies that are not JSON are all reported as -1.
 */
package air.StrelkaSD.API;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import model.UserInfo;

public final class ApiResponseCallback implements Callback {
    public final ResultListener listener;
    public final Gson parser;
    /**
     * Branch selector for both callbacks: 0 is the login-state check, and any other value, not
     * only 1, gets the result-or-error handling.
     */
    public final int kind;

    public ApiResponseCallback(ResultListener resultListener, Gson parser, int kind) {
        this.kind = kind;
        this.listener = resultListener;
        this.parser = parser;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        int i = this.kind;
        ResultListener resultListener = this.listener;
        // Every kind reports a transport failure the same way, as -1 through onProgress. That is
        // the same code used below for unusable replies, so the listener cannot tell these cases
        // apart by code.
        switch (i) {
            case 0:
                iOException.toString();
                resultListener.onProgress(-1);
                iOException.toString();
                return;
            case 1:
                iOException.toString();
                resultListener.onProgress(-1);
                return;
            default:
                iOException.toString();
                resultListener.onProgress(-1);
                return;
        }
    }

    /** The reply as JSON; null for an empty body or one that is not JSON. */
    private JsonObject parse(String bodyText) {
        try {
            return parser.fromJson(bodyText, JsonObject.class);
        } catch (JsonParseException e) {
            Log.e("HUD_Speed", "API: server answer not in a JSON format");
            return null;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        int i = this.kind;
        Gson parser = this.parser;
        ResultListener resultListener = this.listener;
        switch (i) {
            case 0:
                if (response.isSuccessful() && body != null) {
                    // OkHttp lets a body's string() be consumed only once, so the text is read a
                    // single time here and then parsed.
                    String bodyText = body.string();
                    JsonObject json = parse(bodyText);
                    // A reply that is empty or not JSON, or that lacks "result", is treated like a
                    // transport failure.
                    if (json == null || json.get("result") == null) {
                        Log.e("HUD_Speed", "API: getUserInfoByToken() error: result not found");
                        resultListener.onProgress(-1);
                        return;
                    }
                    // Here "result" must be an object holding a boolean "loggedIn"; a reply whose
                    // "result" has another shape throws out of onResponse instead of reaching the
                    // listener.
                    if (json.get("result").getAsJsonObject().get("loggedIn").getAsBoolean()) {
                        resultListener.onResult(new UserInfo(json));
                        return;
                    }
                    // A logged-out answer is not parsed into UserInfo; each field is set to an
                    // empty, zero or false value, so the listener still receives a result object.
                    UserInfo userInfo = new UserInfo();
                    userInfo.loggedIn = false;
                    userInfo.userName = "";
                    userInfo.userEmail = "";
                    userInfo.userId = 0;
                    userInfo.subscribed = false;
                    userInfo.banned = false;
                    userInfo.trialUsed = false;
                    userInfo.verified = false;
                    userInfo.points = 0;
                    userInfo.bonusDays = 0;
                    resultListener.onResult(userInfo);
                    return;
                }
                // Non-2xx statuses and a missing body both end here with -1.
                resultListener.onProgress(-1);
                return;
            case 1:
                if (response.isSuccessful() && body != null) {
                    String bodyText2 = body.string();
                    JsonObject json2 = parse(bodyText2);
                    if (json2 == null) {
                        resultListener.onProgress(-1);
                        return;
                    }
                    if (json2.get("result") != null) {
                        resultListener.onResult(new UserInfo(json2));
                        return;
                    } else {
                        // With no "result", the reply must carry an "error" object with an integer
                        // "code", which is passed on as the progress value; for example
                        // {"error":{"code":403,"message":"..."}} gives onProgress(403).
                        int code = json2.get("error").getAsJsonObject().get("code").getAsInt();
                        json2.get("error").getAsJsonObject().get("message").getAsString();
                        resultListener.onProgress(code);
                        return;
                    }
                }
                resultListener.onProgress(-1);
                return;
            // Any kind other than 0 or 1 lands here and behaves exactly like kind 1.
            default:
                if (response.isSuccessful() && body != null) {
                    String bodyText3 = body.string();
                    JsonObject json3 = parse(bodyText3);
                    if (json3 == null) {
                        resultListener.onProgress(-1);
                        return;
                    }
                    if (json3.get("result") != null) {
                        resultListener.onResult(new UserInfo(json3));
                        return;
                    } else {
                        int code2 = json3.get("error").getAsJsonObject().get("code").getAsInt();
                        json3.get("error").getAsJsonObject().get("message").getAsString();
                        resultListener.onProgress(code2);
                        return;
                    }
                }
                resultListener.onProgress(-1);
                return;
        }
    }
}

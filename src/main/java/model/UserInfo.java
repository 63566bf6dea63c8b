/*
 * Turns a JSON-RPC reply into plain public fields. The constructor reads the reply's "result"
 * object key by key through three small helpers, each of which maps a missing or JSON-null key to
 * a fallback. A reply whose result is absent or is not an object leaves every field at its initial
 * value, the same as the no-argument constructor.
 */
package model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server's answer about the signed-in user (JSON-RPC getSessionUser, login, quickLogin):
 * built from the reply's "result" object, whose keys are the field names below. A key that is
 * missing keeps the default (false, 0, ""; daysRemaining null = no end date).
 */
public class UserInfo {
    public boolean loggedIn;
    public String userName = "";
    public String userEmail = "";
    public int userId;
    // HUD Speed Pro subscription
    public boolean subscribed;
    public boolean banned;
    // Pro was used before (trial or an earlier subscription)
    public boolean trialUsed;
    public boolean verified;
    // the user's rating
    public int points;
    public int bonusDays;
    // Pro days left; null when the subscription has no end
    public Integer daysRemaining;
    // the session token a login or quick login hands out, and its end (epoch ms)
    public String token = "";
    public long tokenExpiry;

    public UserInfo() {
    }

    public UserInfo(JsonObject reply) {
        JsonElement element = reply.get("result");
        // Returning here leaves loggedIn false, unlike a result object that merely lacks the
        // loggedIn key.
        if (element == null || !element.isJsonObject()) {
            return;
        }
        JsonObject result = element.getAsJsonObject();
        // The fallback is true, so a result object without a loggedIn key counts as logged in,
        // while a reply with no result object at all leaves loggedIn false.
        this.loggedIn = getBoolean(result, "loggedIn", true);
        this.userName = getString(result, "userName");
        this.userEmail = getString(result, "userEmail");
        this.userId = getInt(result, "userId");
        this.subscribed = getBoolean(result, "subscribed", false);
        this.banned = getBoolean(result, "banned", false);
        this.trialUsed = getBoolean(result, "trialUsed", false);
        this.verified = getBoolean(result, "verified", false);
        this.points = getInt(result, "points");
        this.bonusDays = getInt(result, "bonusDays");
        JsonElement days = result.get("daysRemaining");
        // Kept as null rather than 0, so a subscription with no end stays distinct from one with
        // zero days left.
        this.daysRemaining = days == null || days.isJsonNull() ? null : days.getAsInt();
        this.token = getString(result, "token");
        JsonElement expiry = result.get("tokenExpiry");
        this.tokenExpiry = expiry == null || expiry.isJsonNull() ? 0L : expiry.getAsLong();
    }

    private static boolean getBoolean(JsonObject object, String key, boolean defaultValue) {
        JsonElement value = object.get(key);
        // Each helper treats an absent key and an explicit JSON null alike and returns the
        // fallback for both.
        return value == null || value.isJsonNull() ? defaultValue : value.getAsBoolean();
    }

    private static int getInt(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A present value that is not numeric makes Gson's getAsInt throw, and the whole
        // constructor fails with it.
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static String getString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

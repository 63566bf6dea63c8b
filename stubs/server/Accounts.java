// Stand-in for the app's account service (survey g3 H1: login, getSessionUser, quickLogin, getQuickLoginToken, logout), part of SpeedServer. It answers from the accounts a run or test adds; it never reports Pro.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The accounts of a {@link SpeedServer} and their sessions. {@code server.accounts.add("ann@mail.example", "secret", "Ann")}
 * adds a verified account; its fields (userName, userEmail, userId, points, verified, banned, trialUsed) can then be
 * changed on the returned object. A login hands out a session token (the app's x-auth-token), getQuickLoginToken a
 * one-time token that quickLogin exchanges for a new session. Requests are served under the server's lock, which
 * add and openSession take too. The reply about a user never carries Pro: "subscribed"
 * is always false and the rating ("points") is capped below the app's Pro rating of 25.
 * <p>
 * Login error codes (the ones the app maps to messages): -32602 an e-mail without "@" (invalid params),
 * 1 no such account, 2 wrong password, 9 e-mail not confirmed, 10 sign-up and sign-in suspended ({@link #suspended}).
 */
public final class Accounts {
    /** Highest rating reported: the app grants Pro from a rating of 25. */
    public static final int MAX_POINTS = 24;

    /** Accounts by e-mail; each holds its "password" and the user fields the replies carry. */
    public final Map<String, JsonObject> byEmail = new LinkedHashMap<>();
    /** Session token to e-mail. */
    public final Map<String, String> sessions = new HashMap<>();
    /** One-time quick-login token to e-mail. */
    public final Map<String, String> quickTokens = new HashMap<>();
    /** While true every login answers error 10. */
    public boolean suspended;
    private int nextUserId = 1;
    private final SpeedServer server;

    Accounts(SpeedServer server) {
        this.server = server;
        server.register("login", this::login);
        server.register("getSessionUser", this::getSessionUser);
        server.register("getQuickLoginToken", this::getQuickLoginToken);
        server.register("quickLogin", this::quickLogin);
        server.register("logout", this::logout);
    }

    /** Adds a verified account with rating 0 and returns it for further changes. */
    public JsonObject add(String email, String password, String name) {
        JsonObject account = new JsonObject();
        account.addProperty("password", password);
        account.addProperty("userName", name);
        account.addProperty("userEmail", email);
        account.addProperty("points", 0);
        account.addProperty("verified", true);
        account.addProperty("banned", false);
        account.addProperty("trialUsed", false);
        synchronized (server) {
            account.addProperty("userId", nextUserId++);
            byEmail.put(email, account);
        }
        return account;
    }

    /** A new session for an account, as a login gives it: the token the app sends as x-auth-token. */
    public String openSession(String email) {
        synchronized (server) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, email);
            return token;
        }
    }

    /** {appInfo, email, password}: the user with a new session token, or an error code. */
    private JsonElement login(JsonObject params, SpeedServer.Call call) throws SpeedServer.RpcError {
        String email = params.get("email").getAsString();
        String password = params.get("password").getAsString();
        if (!email.contains("@")) {
            throw new SpeedServer.RpcError(-32602, "Invalid params: email");
        }
        if (suspended) {
            throw new SpeedServer.RpcError(10, "Sign-up and sign-in are suspended");
        }
        JsonObject account = byEmail.get(email);
        if (account == null) {
            throw new SpeedServer.RpcError(1, "User not found");
        }
        if (!account.get("password").getAsString().equals(password)) {
            throw new SpeedServer.RpcError(2, "Wrong password");
        }
        if (!account.get("verified").getAsBoolean()) {
            throw new SpeedServer.RpcError(9, "Email not confirmed");
        }
        return user(account, openSession(email));
    }

    /** {appInfo}: the user of the session in x-auth-token, or {"loggedIn":false}. */
    private JsonElement getSessionUser(JsonObject params, SpeedServer.Call call) {
        String email = sessions.get(call.token);
        if (email == null) {
            JsonObject result = new JsonObject();
            result.addProperty("loggedIn", false);
            return result;
        }
        return user(byEmail.get(email), call.token);
    }

    /** No params: a one-time token for the session in x-auth-token. */
    private JsonElement getQuickLoginToken(JsonObject params, SpeedServer.Call call) throws SpeedServer.RpcError {
        String email = sessions.get(call.token);
        if (email == null) {
            throw new SpeedServer.RpcError(401, "Not logged in");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        quickTokens.put(token, email);
        return new JsonPrimitive(token);
    }

    /** {appInfo, token}: a one-time token becomes a new session (the user with its token). */
    private JsonElement quickLogin(JsonObject params, SpeedServer.Call call) throws SpeedServer.RpcError {
        String email = quickTokens.remove(params.get("token").getAsString());
        if (email == null) {
            throw new SpeedServer.RpcError(403, "Invalid token");
        }
        return user(byEmail.get(email), openSession(email));
    }

    /** Ends the session in x-auth-token. */
    private JsonElement logout(JsonObject params, SpeedServer.Call call) {
        return new JsonPrimitive(sessions.remove(call.token) != null);
    }

    /** The reply about a user: its fields, its session token, never Pro. */
    private static JsonObject user(JsonObject account, String token) {
        JsonObject result = new JsonObject();
        result.addProperty("loggedIn", true);
        for (String key : new String[]{"userId", "userName", "userEmail", "verified", "banned", "trialUsed"}) {
            result.add(key, account.get(key));
        }
        result.addProperty("points", Math.min(account.get("points").getAsInt(), MAX_POINTS));
        result.addProperty("subscribed", false);
        result.addProperty("token", token);
        return result;
    }
}

// Stand-in for the app's server (survey g3 section H): the JSON-RPC API at /api and the plain endpoints /db, /heat, /ambushes, /tiles/json, /input; "/test" before a path is the test server (same store). It keeps what it is sent and answers from it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small working replacement of the app's server on 127.0.0.1.
 * <p>
 * Tests: {@code SpeedServer s = new SpeedServer(0); s.start();} then point the app's setting
 * {@code AppSettings.setServerAddress(s.url())} at it; {@code s.stop()} at the end.
 * Runs: {@code java -cp <classes>:<gson.jar> server.SpeedServer [port] [file ...]}, where a file named
 * cams_&lt;cc&gt;.json, heat_&lt;cc&gt;.json or ambushes_&lt;cc&gt;.json (line format) seeds that country's
 * cameras, heat or ambushes and bumps*.json seeds road bumps; an argument email:password:name adds that account.
 * <p>
 * JSON-RPC: a method is one line, {@code register("name", (params, call) -> result)}; a method answers its
 * {@code result} or throws {@link RpcError} for {@code {"error":{code,message}}}. Every request is kept
 * ({@link #calls(String)}).
 */
public final class SpeedServer {

    /** One JSON-RPC method: params (empty object when none were sent) to the "result" value. */
    public interface Method {
        JsonElement call(JsonObject params, Call call) throws RpcError;
    }

    /** What a JSON-RPC request came with besides its params. */
    public static final class Call {
        public final String method;
        public final String uuid;
        public final String token;
        public final boolean test;

        Call(String method, String uuid, String token, boolean test) {
            this.method = method;
            this.uuid = uuid;
            this.token = token;
            this.test = test;
        }
    }

    /** A JSON-RPC error reply {"error":{"code":code,"message":message}} (HTTP 200). */
    public static final class RpcError extends Exception {
        public final int code;

        public RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Method> methods = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    /** Cameras by country code, then by id, in the line format's keys (id, type, lat, lng, dir, ...). */
    public final Map<String, Map<Integer, JsonObject>> cams = new HashMap<>();
    /** Ambush heat points by country code (camera objects). */
    public final Map<String, List<JsonObject>> heat = new HashMap<>();
    /** Global ambushes by country code (camera objects). */
    public final Map<String, List<JsonObject>> ambushes = new HashMap<>();
    /** Road bumps {"act","lat","lng","sev","dir","size"}; served by the zoom-12 tile they lie in. */
    public final List<JsonObject> bumps = new ArrayList<>();
    /** Votes as sent: {"targetId","voteType","uuid"}. */
    public final List<JsonObject> votes = new ArrayList<>();
    /** Road-surface records posted to /input. */
    public final List<String> inputs = new ArrayList<>();
    /** Every request path served (with "/test" if sent so), in order. */
    public final List<String> paths = new ArrayList<>();
    /** Country a new object goes to when no held camera is near it. */
    public String defaultCountry = "ru";
    /** The next this many requests answer HTTP 503 (a server that is down). */
    public int failNext;
    private int nextId = 1000000;
    /**
     * What getRoadsAPIState answers: whether road-surface input is allowed and the sensor constants
     * (accelerationThreshold, speedThreshold, rotationThreshold, stabilizationTimeout ms, sendEventRate ms);
     * starts as the app's own AccelerationSensor defaults.
     */
    public final JsonObject roadsState = JsonParser.parseString("{\"allowed\":true,\"constants\":{\"accelerationThreshold\":2,"
            + "\"speedThreshold\":2,\"rotationThreshold\":7,\"stabilizationTimeout\":5000,\"sendEventRate\":30000}}").getAsJsonObject();
    /** Client constants getClientConstants answers, e.g. "googleplay_build_ru_alternative_payment_dialog_hudspeed": false. */
    public final JsonObject constants = new JsonObject();
    /** Accounts and sessions (login, getSessionUser, quickLogin, getQuickLoginToken, logout). */
    public final Accounts accounts;

    public SpeedServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        register("addObjectCreation", this::addObjectCreation);
        register("addObjectUpdate", this::addObjectUpdate);
        register("vote", this::vote);
        register("getRoadsAPIState", (params, call) -> roadsState);
        register("getClientConstants", (params, call) -> constants);
        accounts = new Accounts(this);
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        int first = 0;
        if (args.length > 0 && args[0].matches("\\d+")) {
            port = Integer.parseInt(args[0]);
            first = 1;
        }
        SpeedServer server = new SpeedServer(port);
        for (int i = first; i < args.length; i++) {
            String[] account = args[i].split(":", 3);
            if (account.length == 3 && account[0].contains("@")) {
                server.accounts.add(account[0], account[1], account[2]);
            } else {
                server.load(Paths.get(args[i]));
            }
        }
        server.start();
        System.out.println("SpeedServer on " + server.url() + " (serverAddress setting); Ctrl-C stops it");
    }

    public SpeedServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address for the app's serverAddress setting, e.g. "http://127.0.0.1:41234". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds or replaces a JSON-RPC method. */
    public synchronized void register(String name, Method method) {
        methods.put(name, method);
    }

    /** The params of every JSON-RPC request with this method name received so far, oldest first. */
    public synchronized List<JsonObject> calls(String method) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject request : requests) {
            if (method.equals(str(request, "method"))) {
                list.add(request.has("params") ? request.getAsJsonObject("params") : new JsonObject());
            }
        }
        return list;
    }

    /** Adds a camera (line-format object with an "id") to a country's database. */
    public synchronized void putCamera(String country, JsonObject camera) {
        cams.computeIfAbsent(country, c -> new LinkedHashMap<>()).put(camera.get("id").getAsInt(), camera);
    }

    /** The held camera with this id in any country, or null. */
    public synchronized JsonObject camera(int id) {
        for (Map<Integer, JsonObject> country : cams.values()) {
            if (country.containsKey(id)) {
                return country.get(id);
            }
        }
        return null;
    }

    /** Seeds from a line-format file named cams_cc.json, heat_cc.json, ambushes_cc.json or bumps*.json. */
    public synchronized void load(Path file) throws IOException {
        String name = file.getFileName().toString().replace(".json", "");
        List<JsonObject> objects = readLines(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        String country = name.substring(name.indexOf('_') + 1);
        if (name.startsWith("cams_")) {
            for (JsonObject camera : objects) {
                putCamera(country, camera);
            }
        } else if (name.startsWith("heat_")) {
            heat.computeIfAbsent(country, c -> new ArrayList<>()).addAll(objects);
        } else if (name.startsWith("ambushes_")) {
            ambushes.computeIfAbsent(country, c -> new ArrayList<>()).addAll(objects);
        } else if (name.startsWith("bumps")) {
            bumps.addAll(objects);
        } else {
            throw new IOException("unknown seed file " + file);
        }
    }

    /** The objects of a line-format text: one object a line between the header line and "]}". */
    public static List<JsonObject> readLines(String text) {
        List<JsonObject> objects = new ArrayList<>();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.endsWith(",")) {
                line = line.substring(0, line.length() - 1);
            }
            if (line.startsWith("{") && !line.startsWith("{\"meta\"")) {
                objects.add(JsonParser.parseString(line).getAsJsonObject());
            }
        }
        return objects;
    }

    /** The app's line format (survey g3 H3): header line, one object a line ending with ",", "]}". */
    public static String writeLines(Iterable<JsonObject> objects) {
        StringBuilder text = new StringBuilder("{\"meta\":{\"build\":0},\"objects\":[\n");
        String separator = "";
        for (JsonObject object : objects) {
            text.append(separator).append(object);
            separator = ",\n";
        }
        if (separator.length() > 0) {
            text.append("\n");
        }
        return text.append("]}\n").toString();
    }

    /** Zoom-12 slippy-map tile {x, y} of a point, numbered as RadarController numbers them. */
    public static int[] tileOf(double lat, double lng) {
        double n = Math.pow(2.0, 12);
        double latRad = Math.toRadians(lat);
        int x = (int) Math.floor(n * ((lng + 180.0) / 360.0));
        int y = (int) Math.floor(n * (1.0 - Math.log(Math.tan(latRad) + 1.0 / Math.cos(latRad)) / Math.PI) / 2.0);
        return new int[]{x, y};
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            boolean test = path.startsWith("/test/");
            if (test) {
                path = path.substring(5);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String[] parts = path.substring(1).split("/");
            if (failNext > 0) {
                failNext--;
                reply(exchange, 503, "text/plain", "down");
            } else if (path.equals("/api") && exchange.getRequestMethod().equals("POST")) {
                reply(exchange, 200, "application/json; charset=utf-8",
                        rpc(new String(body, StandardCharsets.UTF_8), exchange, test));
            } else if (parts.length == 2 && parts[0].equals("db")) {
                Map<Integer, JsonObject> country = cams.get(parts[1]);
                reply(exchange, 200, "application/json", writeLines(country == null ? new ArrayList<>() : country.values()));
            } else if (parts.length == 2 && parts[0].equals("heat")) {
                reply(exchange, 200, "application/json", writeLines(heat.getOrDefault(parts[1], new ArrayList<>())));
            } else if (parts.length == 2 && parts[0].equals("ambushes")) {
                reply(exchange, 200, "application/json", writeLines(ambushes.getOrDefault(parts[1], new ArrayList<>())));
            } else if (parts.length == 6 && parts[0].equals("tiles") && parts[2].equals("12")) {
                List<JsonObject> tile = new ArrayList<>();
                for (JsonObject bump : bumps) {
                    int[] xy = tileOf(bump.get("lat").getAsDouble(), bump.get("lng").getAsDouble());
                    if (String.valueOf(xy[0]).equals(parts[3]) && String.valueOf(xy[1]).equals(parts[4])) {
                        tile.add(bump);
                    }
                }
                reply(exchange, 200, "application/json", writeLines(tile));
            } else if (path.equals("/input") && exchange.getRequestMethod().equals("POST")) {
                inputs.add(new String(body, StandardCharsets.UTF_8));
                reply(exchange, 200, "text/plain", "ok");
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private String rpc(String body, HttpExchange exchange, boolean test) {
        JsonObject reply = new JsonObject();
        reply.addProperty("jsonrpc", "2.0");
        try {
            JsonObject request;
            try {
                request = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new RpcError(-32700, "Parse error");
            }
            requests.add(request);
            reply.add("id", request.has("id") ? request.get("id") : JsonNull.INSTANCE);
            String name = str(request, "method");
            Method method = methods.get(name);
            if (method == null) {
                throw new RpcError(-32601, "Method not found");
            }
            JsonObject params = request.has("params") && request.get("params").isJsonObject()
                    ? request.getAsJsonObject("params") : new JsonObject();
            String token = exchange.getRequestHeaders().getFirst("x-auth-token");
            Call call = new Call(name, exchange.getRequestHeaders().getFirst("x-uuid"), token == null ? "" : token, test);
            try {
                reply.add("result", method.call(params, call));
            } catch (RuntimeException e) {
                throw new RpcError(-32602, "Invalid params: " + e);
            }
        } catch (RpcError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            reply.add("error", error);
        }
        return reply.toString();
    }

    /** {data:{distance, reverseDistance, dir, dirType, lat, lng, typeId}} becomes a camera with a new id: {"oid":id}. */
    private JsonElement addObjectCreation(JsonObject params, Call call) {
        JsonObject data = params.getAsJsonObject("data");
        JsonObject camera = new JsonObject();
        camera.addProperty("id", nextId++);
        camera.add("type", data.get("typeId"));
        camera.add("lat", data.get("lat"));
        camera.add("lng", data.get("lng"));
        for (String key : new String[]{"dir", "dirType", "distance"}) {
            if (data.has(key)) {
                camera.add(key, data.get(key));
            }
        }
        if (data.has("reverseDistance")) {
            camera.add("revDistance", data.get("reverseDistance"));
        }
        putCamera(countryNear(camera.get("lat").getAsDouble(), camera.get("lng").getAsDouble()), camera);
        JsonObject result = new JsonObject();
        result.add("oid", camera.get("id"));
        return result;
    }

    /** {oid, data:{typeId?, speedControls?:[{speed, speedType, vehicleTypes?}], dirType?}} edits the held camera. */
    private JsonElement addObjectUpdate(JsonObject params, Call call) throws RpcError {
        JsonObject camera = camera(params.get("oid").getAsInt());
        if (camera == null) {
            throw new RpcError(404, "Object not found");
        }
        JsonObject data = params.getAsJsonObject("data");
        if (data.has("typeId")) {
            camera.add("type", data.get("typeId"));
        }
        if (data.has("dirType")) {
            camera.add("dirType", data.get("dirType"));
        }
        if (data.has("speedControls")) {
            JsonArray controls = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("speedControls")) {
                JsonObject sent = element.getAsJsonObject();
                JsonObject control = new JsonObject();
                control.add("speed", sent.get("speed"));
                control.add("type", sent.get("speedType"));
                if (sent.has("vehicleTypes")) {
                    control.add("vehicles", sent.get("vehicleTypes"));
                }
                controls.add(control);
            }
            camera.add("speedControls", controls);
        }
        return params.get("oid");
    }

    /** {targetId, targetType:"object", voteAction:"add", voteType:1|-1} is stored with the sender's uuid. */
    private JsonElement vote(JsonObject params, Call call) {
        JsonObject vote = new JsonObject();
        vote.add("targetId", params.get("targetId"));
        vote.add("voteType", params.get("voteType"));
        vote.addProperty("uuid", call.uuid);
        votes.add(vote);
        return params.get("targetId");
    }

    /** The country of the held camera nearest to a point, else defaultCountry. */
    private String countryNear(double lat, double lng) {
        String best = defaultCountry;
        double bestDistance = Double.MAX_VALUE;
        for (Map.Entry<String, Map<Integer, JsonObject>> country : cams.entrySet()) {
            for (JsonObject camera : country.getValue().values()) {
                double d = Math.abs(camera.get("lat").getAsDouble() - lat) + Math.abs(camera.get("lng").getAsDouble() - lng);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = country.getKey();
                }
            }
        }
        return best;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

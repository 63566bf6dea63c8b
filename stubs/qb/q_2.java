// Stand-in for a Yandex DivKit internal: the parsed JSON item list (obfuscated qb.q_2).
package qb;

public class q_2 {
    public final java.util.List<org.json.JSONObject> items;
    public final o_2 env;

    public q_2(java.util.List<org.json.JSONObject> items, o_2 env) {
        this.items = items;
        this.env = env;
    }
}

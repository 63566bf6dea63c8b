// Stand-in for a Yandex DivKit internal: a view whose actions may change (obfuscated sa.b_2); m sets the callback.
package sa;

public interface b_2 {
    void m(d9.a_2 callback);
}

// Stand-in for a Yandex DivKit internal: the input binding (obfuscated ui.actions.q_2): view, G = set a variable.
package ui.actions;

public class q_2 {
    public q_2 view;

    public void G(String name, String value) {
    }
}

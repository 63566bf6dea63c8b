// Stand-in for a Yandex DivKit internal: a (key, name) map key (obfuscated ac.g_2).
package ac;

public final class g_2 {
    public final String first;
    public final String second;

    public g_2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g_2 && java.util.Objects.equals(first, ((g_2) o).first) && java.util.Objects.equals(second, ((g_2) o).second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(first, second);
    }
}

// Stand-in for a Yandex DivKit internal: a when-switch map (obfuscated v9.x0_2).
package v9;

public final class x0_2 {
    public static final int[] $SwitchMap$vb$he = new int[vb.he.values().length];

    static {
        $SwitchMap$vb$he[vb.he.HORIZONTAL.ordinal()] = 1;
        $SwitchMap$vb$he[vb.he.VERTICAL.ordinal()] = 2;
    }
}

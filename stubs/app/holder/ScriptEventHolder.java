// Stand-in for GMS measurement's script-runtime event holder: current.
package app.holder;

public class ScriptEventHolder {
    public Object current;
}

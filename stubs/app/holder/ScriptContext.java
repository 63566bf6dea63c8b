// Stand-in for GMS measurement's script-runtime context.
package app.holder;

public class ScriptContext {
}

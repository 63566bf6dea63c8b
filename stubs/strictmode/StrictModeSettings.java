// Stand-in for androidx.fragment FragmentStrictMode's default policy.
package strictmode;

public class StrictModeSettings {
    public static StrictModePolicy defaultPolicy = new StrictModePolicy();
}

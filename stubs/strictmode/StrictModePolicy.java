// Stand-in for androidx.fragment FragmentStrictMode.Policy.
package strictmode;

public class StrictModePolicy {
}

// Stand-in for androidx.fragment FragmentStrictMode's Violation (fragment 1.4+; 1.3.6 has none).
package strictmode;

public class PolicyViolation extends RuntimeException {
    public PolicyViolation(String message) {
        super(message);
    }
}

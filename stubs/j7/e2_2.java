// Stand-in for a Crashlytics report model part (obfuscated j7.e2_2, Execution.Signal).
package j7;

public class e2_2 {
}

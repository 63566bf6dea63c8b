// Stand-in for a Crashlytics report model part (obfuscated j7.d2_2, Execution.AppExitInfo).
package j7;

public class d2_2 {
}

// Stand-in for a Crashlytics report model part (obfuscated j7.v1_2, CrashlyticsReport.Session.Event.Application.Execution.Exception).
package j7;

public class v1_2 {
}

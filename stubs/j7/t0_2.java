// Stand-in for the Crashlytics report Execution model (obfuscated j7.t0_2): threads, exit info, exception, signal, binaries.
package j7;

import java.util.List;

public class t0_2 {
    public final List threads;
    public final d2_2 appExitInfo;
    public final v1_2 exception;
    public final e2_2 signal;
    public final List binaries;

    public t0_2(List threads, d2_2 appExitInfo, v1_2 exception, e2_2 signal, List binaries) {
        this.threads = threads;
        this.appExitInfo = appExitInfo;
        this.exception = exception;
        this.signal = signal;
        this.binaries = binaries;
    }
}

// Stand-in for the executor profileinstaller reports through (renamed y.ReportParams).
package y;

import java.util.concurrent.Executor;

public interface ReportParams extends Executor {
}

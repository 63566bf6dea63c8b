// Stand-in for the executor profileinstaller reports through.
package y;

import java.util.concurrent.Executor;

public interface ReportParams extends Executor {
}

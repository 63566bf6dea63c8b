// Stand-in for androidx.core ActivityRecreator's reflected members (null here: the code falls back to Activity.recreate()).
package recreate;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method requestRelaunchActivityMethod;
    public static Method performStopActivity2ParamsMethod;
    public static Method performStopActivity3ParamsMethod;
    public static Field tokenField;
    public static Field mainThreadField;
}

// Stand-in for a Play services tasks helper found under an ads name (obfuscated pc1.h = Tasks.forResult).
package com.google.android.gms.internal.ads;

public final class pc1 {
    public static v5.TaskResult h(Object result) {
        return new v5.TaskResult(result);
    }
}

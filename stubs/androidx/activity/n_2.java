// Stand-in for profileinstaller's diagnostics-result Runnable (obfuscated androidx.activity.n_2): hands the result code and data to the loader's callback.
package androidx.activity;

import java.io.Serializable;

public final class n_2 implements Runnable {
    public final int code;
    public final int kind;
    public final Object owner;
    public final Object data;

    public n_2(int code, int kind, Object owner, Serializable data) {
        this.code = code;
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ((app.cache.AssetFileLoader) owner).callback.onResultReceived(code, data);
    }
}

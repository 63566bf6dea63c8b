// Stand-in for GMS measurement's internal event record (obfuscated c_2): name, timestamp and parameters, cloneable.
package com.google.android.gms.internal.measurement;

public class c_2 implements Cloneable {
    public String a;
    public long b;
    public Object c;

    public c_2(String name, long timestamp, Object params) {
        a = name;
        b = timestamp;
        c = params;
    }

    @Override
    public c_2 clone() {
        return new c_2(a, b, c);
    }
}

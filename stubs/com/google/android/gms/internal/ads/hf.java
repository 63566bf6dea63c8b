// Stand-in for an internal of Google Mobile Ads (obfuscated hf): the key of one SDK flag.
package com.google.android.gms.internal.ads;

public final class hf {
    public final String name;

    public hf(String name) {
        this.name = name;
    }
}

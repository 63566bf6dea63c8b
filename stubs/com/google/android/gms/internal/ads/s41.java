// Stand-in for a Google Mobile Ads / material accessibility-command interface (obfuscated s41): dismissView.
package com.google.android.gms.internal.ads;

public interface s41 {
    boolean dismissView(android.view.View view);
}

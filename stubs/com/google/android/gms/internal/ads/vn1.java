// Stand-in for a Google Mobile Ads internal (obfuscated vn1): c(error) reports a failure.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface vn1 {
    void c(IOException error);
}

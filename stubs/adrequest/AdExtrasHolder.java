// Stand-in for Google Mobile Ads' AdRequest.Builder internals: test device ids and per-adapter network extras.
package adrequest;

import android.os.Bundle;

import java.util.HashSet;

public final class AdExtrasHolder {
    public final HashSet<String> testDevices = new HashSet<>();
    public final Bundle networkExtras = new Bundle();
}

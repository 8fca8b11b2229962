// Stand-in for the crash-reporting service's setup (not rebuilt): it takes the kits and sends
// nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}

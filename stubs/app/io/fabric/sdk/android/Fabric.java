// Stand-in for io.fabric.sdk.android.Fabric (the retired Fabric crash-report service):
// it records the kits it is given and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        // Each call builds a new instance, whereas the real Fabric.with keeps one singleton.
        return new Fabric(Arrays.asList(kits));
    }
}

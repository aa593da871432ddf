// Stand-in for the blur view's set-up call (com.blurview, not served; a renderer): nothing to set up.
package com.blurview;

import android.content.Context;

public final class BlurKit {
    public static void init(Context context) {
    }
}

// Stand-in for the blur view (com.blurview, not served; a renderer): a plain frame.
package com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurLayout extends FrameLayout {
    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Text view that, on inflation, applies a bold font loaded from app assets through the typeface
 * cache in AppUtils.
 */
package com.dravevan.commons.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravevan.commons.util.AppUtils;

public class HighTowerBoldTextView extends AppCompatTextView {

    public HighTowerBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = AppUtils.getTypeface(getContext(), "fonts/high_tower_bold.ttf");
        // If the font fails to load, the default typeface stays in place.
        if (typeface != null) {
            setTypeface(typeface, Typeface.BOLD);
        }
    }
}

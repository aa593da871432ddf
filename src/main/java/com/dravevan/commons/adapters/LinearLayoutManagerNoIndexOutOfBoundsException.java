/*
 * Lays out a RecyclerView as a linear list, like LinearLayoutManager, but catches an
 * IndexOutOfBoundsException raised while laying out children and logs a fixed message instead of
 * letting it propagate.
 */
package com.dravevan.commons.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerNoIndexOutOfBoundsException extends LinearLayoutManager {
    public LinearLayoutManagerNoIndexOutOfBoundsException(Context context) {
        super(context);
    }

    /**
     * Signature used when RecyclerView builds its layout manager from XML attributes.
     */
    public LinearLayoutManagerNoIndexOutOfBoundsException(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Logs instead of crashing when the layout pass hits an out-of-range index
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the fixed text is logged; the caught exception and its stack trace are dropped.
            Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
        }
    }
}

/*
 * Turns a view click into a call on one shared listener, tagged with a fixed source id. A single
 * onClickCallback can then tell by that id which bound view was clicked.
 */
package com.dravevan.generated.callback;

import android.view.View;

/**
 * Click listener of the bindings: hands the click on to the binding with its source id.
 */
public final class ClickCallback implements View.OnClickListener {
    final ClickCallbackListener listener;
    final int sourceId;

    public ClickCallback(ClickCallbackListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View callbackView) {
        listener.onClickCallback(sourceId, callbackView);
    }

    public interface ClickCallbackListener {
        void onClickCallback(int sourceId, View callbackView);
    }
}

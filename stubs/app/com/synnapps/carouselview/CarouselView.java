// Stand-in for com.synnapps.carouselview.CarouselView (carouselview is not served here):
// a frame with one image view, which the listener fills for the current page.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CarouselView extends FrameLayout {
    private final ImageView imageView;
    private int currentItem;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageListener(ImageListener imageListener) {
        // The listener is called once, for page 0 only, since currentItem never changes; the real
        // view calls it for each page it shows.
        imageListener.setImageForPosition(currentItem, imageView);
    }
}

// Stand-in for com.synnapps.carouselview.ImageListener (carouselview is not served here).
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}

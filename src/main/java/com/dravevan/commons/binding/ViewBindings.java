/*
 * Static helpers that write values straight into Android views: Fresco images, HTML text, heights
 * from screen size, widths from a grandparent view, visibility and a carousel image. No method
 * keeps state between calls.
 */
package com.dravevan.commons.binding;

import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.dravevan.commons.util.AppUtils;

public final class ViewBindings {
    public static void loadImage(SimpleDraweeView imageView,
                                 String url,
                                 String lowResUrl) {
        // Does nothing when the view or url is null, as AppUtils.loadFrescoImage returns early.
        AppUtils.loadFrescoImage(imageView, url, lowResUrl);
    }

    public static void setHtmlText(TextView tv, String text) {
        if (text != null) {
            tv.setText(Html.fromHtml(text));
        } else {
            // Null text becomes a single space, so any earlier text is replaced rather than left
            // showing.
            tv.setText(Html.fromHtml(" "));
        }
    }

    public static void setHeightByRatio(final View v, float divisor) {
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Screen height in pixels over divisor, truncated by the cast: 1920 / 3 gives 640.
        layoutParams.height = (int) (AppUtils.getScreenHeight(v.getContext()) / divisor);
        v.setLayoutParams(layoutParams);
    }

    public static void setWidthFromParent(final View v, float divisor) {
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        View parent = (View) v.getParent().getParent();
        final ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
        // The integer division runs before the multiply: a height of 100 gives 33 * 5 = 165, and
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) give 0.
        layoutParams.width = parentParams.height / 3 * 5;
        v.setLayoutParams(layoutParams);
    }

    public static void setVisible(View v, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setCarouselImage(CarouselView carouselView, final String imageUrl) {
        carouselView.setImageListener(new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                // Every position gets the same image, and a null URL clears it.
                imageView.setImageURI(imageUrl != null ? Uri.parse(imageUrl) : null);
            }
        });
    }
}

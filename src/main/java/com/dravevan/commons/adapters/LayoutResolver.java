/*
 * Maps a view type from BindableItem.getViewType to a layout resource id for inflation.
 */
package com.dravevan.commons.adapters;

public interface LayoutResolver {
    int getLayoutResId(int type);
}

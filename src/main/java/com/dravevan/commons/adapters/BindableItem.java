/*
 * Supplies a row's view type and receives its position on each bind.
 */
package com.dravevan.commons.adapters;

public interface BindableItem {
    int getViewType();

    void setPosition(int position);
}

/*
 * Receives the start, integer progress and end of a drag.
 */
package com.dravevan.commons.listeners;

public interface DragListener {
    void onDragStart();
    void onDragProgress(int progress);
    void onDragEnd();

}

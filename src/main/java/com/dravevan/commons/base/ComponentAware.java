package com.dravevan.commons.base;

import com.dravevan.di.ScreenComponent;

/**
 * Implemented by classes that receive the screen component.
 */
public interface ComponentAware {
    /**
     * BaseFragment calls this only when the host component is not null.
     */
    void setComponent(ScreenComponent screenComponent);
}

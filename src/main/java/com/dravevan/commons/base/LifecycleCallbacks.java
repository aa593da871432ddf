/*
 * Lets a view model react to creation, view creation, resume, pause and destruction steps.
 */
package com.dravevan.commons.base;

/**
 * Fragment lifecycle steps that BaseFragment forwards to its view model.
 */
public interface LifecycleCallbacks {
    void onCreate();

    void onDestroy();

    void onViewCreated();

    void onDestroyView();

    void onResume();

    void onPause();
}

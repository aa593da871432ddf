package com.dravevan.commons.base;

/**
 * Each group is handled at both its start and end step: create/destroy, view created/destroyed,
 * and resume/pause.
 */
public class LifecycleDisposables implements LifecycleCallbacks {

    protected final c.b.b.a_2 createDisposables = new c.b.b.a_2();
    protected final c.b.b.a_2 viewDisposables = new c.b.b.a_2();
    protected final c.b.b.a_2 resumeDisposables = new c.b.b.a_2();

    @Override
    public void onCreate() {
        createDisposables.c();
    }

    @Override
    public void onDestroy() {
        createDisposables.c();
    }

    @Override
    public void onViewCreated() {
        viewDisposables.c();
    }

    @Override
    public void onDestroyView() {
        viewDisposables.c();
    }

    @Override
    public void onResume() {
        resumeDisposables.c();
    }

    @Override
    public void onPause() {
        resumeDisposables.c();
    }
}

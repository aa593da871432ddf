package com.dravevan.commons.base;

/**
 * Each group is handled at both its start and end step: create/destroy, view created/destroyed,
 * and resume/pause.
 */
public class LifecycleDisposables implements LifecycleCallbacks {

    protected final io.reactivex.disposables.CompositeDisposable createDisposables = new io.reactivex.disposables.CompositeDisposable();
    protected final io.reactivex.disposables.CompositeDisposable viewDisposables = new io.reactivex.disposables.CompositeDisposable();
    protected final io.reactivex.disposables.CompositeDisposable resumeDisposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate() {
        createDisposables.clear();
    }

    @Override
    public void onDestroy() {
        createDisposables.clear();
    }

    @Override
    public void onViewCreated() {
        viewDisposables.clear();
    }

    @Override
    public void onDestroyView() {
        viewDisposables.clear();
    }

    @Override
    public void onResume() {
        resumeDisposables.clear();
    }

    @Override
    public void onPause() {
        resumeDisposables.clear();
    }
}

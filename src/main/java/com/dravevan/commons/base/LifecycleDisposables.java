/*
 * Default LifecycleCallbacks that pairs each start event with its end event: create with destroy,
 * view creation with view destruction, resume with pause. Each event clears its group, so
 * subscriptions that subclasses add are disposed at the end, and anything left over is dropped
 * when the next cycle starts.
 */
package com.dravevan.commons.base;

import io.reactivex.disposables.CompositeDisposable;

public class LifecycleDisposables implements LifecycleCallbacks {

    protected final CompositeDisposable createDisposables = new CompositeDisposable();
    protected final CompositeDisposable viewDisposables = new CompositeDisposable();
    protected final CompositeDisposable resumeDisposables = new CompositeDisposable();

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

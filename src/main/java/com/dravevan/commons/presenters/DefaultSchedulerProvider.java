package com.dravevan.commons.presenters;

import io.reactivex.Scheduler;

public class DefaultSchedulerProvider implements SchedulerProvider {
    private static DefaultSchedulerProvider instance;

    private DefaultSchedulerProvider() {
        // Throws if an instance already exists, so getInstance() is the only way to obtain one.
        if (instance != null) {
            throw new IllegalStateException("SchedulerProviderNormal is already inst");
        }
    }

    /**
     * synchronized keeps two threads calling it first from creating two instances.
     */
    public static synchronized DefaultSchedulerProvider getInstance() {
        if (instance == null) {
            instance = new DefaultSchedulerProvider();
        }
        return instance;
    }

    @Override
    public Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    @Override
    public Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}

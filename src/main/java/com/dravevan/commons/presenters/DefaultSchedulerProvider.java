/*
 * Process-wide singleton that hands out the standard RxJava io and computation schedulers and the
 * Android main-thread scheduler.
 */
package com.dravevan.commons.presenters;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultSchedulerProvider implements SchedulerProvider {
    private static DefaultSchedulerProvider instance;

    private DefaultSchedulerProvider() {
        if (instance != null) {
            // Refuses a second construction once the singleton exists.
            throw new IllegalStateException("SchedulerProviderNormal is already inst");
        }
    }

    /**
     * synchronized, so two threads arriving first cannot both create an instance.
     */
    public static synchronized DefaultSchedulerProvider getInstance() {
        if (instance == null) {
            instance = new DefaultSchedulerProvider();
        }
        return instance;
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}

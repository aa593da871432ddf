package com.dravevan.commons.presenters;

import c.b.o;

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
    public o io() {
        return c.b.i.a_2.a();
    }

    @Override
    public o computation() {
        return c.b.i.a_2.b();
    }

    @Override
    public o mainThread() {
        return c.b.a.b.a_2.a();
    }
}

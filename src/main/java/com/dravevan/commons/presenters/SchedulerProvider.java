package com.dravevan.commons.presenters;

import c.b.o;

/**
 * Three accessors, named for I/O, computation and main-thread work.
 */
public interface SchedulerProvider {
    o io();

    o computation();

    o mainThread();
}

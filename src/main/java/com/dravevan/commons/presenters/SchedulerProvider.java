/*
 * Supplies RxJava schedulers for io, computation and main-thread work.
 */
package com.dravevan.commons.presenters;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler io();

    Scheduler computation();

    Scheduler mainThread();
}

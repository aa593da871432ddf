/*
 * Sets the scheduler field on a CategoryRemoteSource after construction, as
 * CategoryRemoteSourceFactory does before returning it.
 */
package com.dravevan.category;

import com.dravevan.commons.presenters.SchedulerProvider;

public final class CategoryRemoteSourceInjector {
    public static void injectScheduler(CategoryRemoteSource instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }
}

/*
 * Repository that serves categories and notifications; both fetch methods return the remote
 * source's streams unchanged, so threading and error handling come from that source.
 */
package com.dravevan.category;

import java.util.List;

import io.reactivex.Flowable;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.data.notification.Notification;

public class CategoryRepository implements CategoryListSource {
    private final SchedulerProvider scheduler;
    private final CategoryDataSource remoteSource;
    private final CategoryDataSource localSource;

    /**
     * The two sources share one type, so argument order decides which one is remote and which is
     * local.
     */
    public CategoryRepository(SchedulerProvider scheduler, CategoryDataSource remoteSource, CategoryDataSource localSource) {
        this.scheduler = scheduler;
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    @Override
    public Flowable<List<Category>> fetchCategories() {
        return remoteSource.fetchCategories();
    }

    public Flowable<List<Notification>> fetchNotifications() {
        return remoteSource.fetchNotifications();
    }
}

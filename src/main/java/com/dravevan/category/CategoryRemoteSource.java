/*
 * Fetches categories and notifications from CategoryApi, subscribing on the computation scheduler
 * and collecting each response into one list. The scheduler is not a constructor argument. It must
 * be set through CategoryRemoteSourceInjector before either fetch method is called, because both
 * methods read it when building the stream.
 */
package com.dravevan.category;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.data.notification.Notification;

public class CategoryRemoteSource implements CategoryDataSource {
    private CategoryApi api;
    SchedulerProvider scheduler;

    public CategoryRemoteSource(CategoryApi api) {
        this.api = api;
    }

    @Override
    public Flowable<List<Category>> fetchCategories() {
        return api.fetchCategories()
                .subscribeOn(scheduler.computation())
                .flatMapIterable((ArrayList<Category> categories) -> categories)
                .map(CategoryRemoteSource::mapCategory)
                .toList()
                .toFlowable();
    }

    private static Category mapCategory(Category category) throws Exception {
        return category;
    }

    @Override
    public Flowable<List<Notification>> fetchNotifications() {
        return api.fetchNotifications()
                .subscribeOn(scheduler.computation())
                .flatMapIterable((ArrayList<Notification> notifications) -> notifications)
                .map(CategoryRemoteSource::mapNotification)
                .toList()
                .toFlowable();
    }

    private static Notification mapNotification(Notification notification) throws Exception {
        return notification;
    }
}

package com.dravevan.category;

import java.util.ArrayList;
import java.util.List;

import c.b.c_2;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.data.notification.Notification;

public class CategoryRemoteSource implements CategoryDataSource {
    private CategoryApi api;
    /**
     * Package-private and not set by the constructor, so CategoryRemoteSourceInjector can fill it;
     * a fetch before that throws NullPointerException.
     */
    SchedulerProvider scheduler;

    public CategoryRemoteSource(CategoryApi api) {
        this.api = api;
    }

    @Override
    public c_2<List<Category>> fetchCategories() {
        return api.fetchCategories()
                .b(scheduler.computation())
                .b((ArrayList<Category> categories) -> categories)
                .c(CategoryRemoteSource::mapCategory)
                .g()
                .K_();
    }

    /**
     * Returns its argument unchanged; mapNotification below does the same for notifications.
     */
    private static Category mapCategory(Category category) throws Exception {
        return category;
    }

    @Override
    public c_2<List<Notification>> fetchNotifications() {
        return api.fetchNotifications()
                .b(scheduler.computation())
                .b((ArrayList<Notification> notifications) -> notifications)
                .c(CategoryRemoteSource::mapNotification)
                .g()
                .K_();
    }

    private static Notification mapNotification(Notification notification) throws Exception {
        return notification;
    }
}

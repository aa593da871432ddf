/*
 * Contract for a source that streams the category list and the notification list; both the remote
 * and the local source implement it.
 */
package com.dravevan.category;

import java.util.List;

import io.reactivex.Flowable;

import com.dravevan.data.notification.Notification;

public interface CategoryDataSource {
    Flowable<List<Category>> fetchCategories();

    Flowable<List<Notification>> fetchNotifications();
}

/*
 * Local CategoryDataSource built around a PreferenceStore; its category stream completes at once
 * without emitting, so a caller gets no list from it.
 */
package com.dravevan.category;

import java.util.List;

import io.reactivex.Flowable;

import com.dravevan.commons.preferences.PreferenceStore;
import com.dravevan.data.notification.Notification;

public class CategoryLocalSource implements CategoryDataSource {
    private PreferenceStore service;

    public CategoryLocalSource(PreferenceStore service) {
        this.service = service;
    }

    @Override
    public Flowable<List<Category>> fetchCategories() {
        return Flowable.empty();
    }

    @Override
    public Flowable<List<Notification>> fetchNotifications() {
        return null;
    }
}

package com.dravevan.category;

import java.util.List;

import c.b.c_2;

import com.dravevan.commons.preferences.PreferenceStore;
import com.dravevan.data.notification.Notification;

/**
 * Local CategoryDataSource, built by CategoryLocalSourceFactory from a PreferenceStore.
 */
public class CategoryLocalSource implements CategoryDataSource {
    private PreferenceStore service;

    public CategoryLocalSource(PreferenceStore service) {
        this.service = service;
    }

    @Override
    public c_2<List<Category>> fetchCategories() {
        return c_2.b();
    }

    @Override
    public c_2<List<Notification>> fetchNotifications() {
        return null;
    }
}

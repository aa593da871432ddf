package com.dravevan.category;

import java.util.List;

import c.b.c_2;

import com.dravevan.data.notification.Notification;

/**
 * Contract shared by the local and remote sources that CategoryRepository receives.
 */
public interface CategoryDataSource {
    c_2<List<Category>> fetchCategories();

    c_2<List<Notification>> fetchNotifications();
}

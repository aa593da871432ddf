package com.dravevan.category;

import java.util.ArrayList;

import c.b.c_2;
import retrofit2.http.GET;

import com.dravevan.data.notification.Notification;

public interface CategoryApi {

    /**
     * Paths are relative and resolved by Retrofit against its base URL.
     */
    @GET("category/all")
    c_2<ArrayList<Category>> fetchCategories();

    @GET("notifications/vsa/android")
    c_2<ArrayList<Notification>> fetchNotifications();
}

/*
 * Retrofit endpoints, resolved against the Retrofit instance's base URL, that return the full
 * category list and the notification list as streams.
 */
package com.dravevan.category;

import java.util.ArrayList;

import io.reactivex.Flowable;
import retrofit2.http.GET;

import com.dravevan.data.notification.Notification;

public interface CategoryApi {

    @GET("category/all")
    Flowable<ArrayList<Category>> fetchCategories();

    @GET("notifications/vsa/android")
    Flowable<ArrayList<Notification>> fetchNotifications();
}

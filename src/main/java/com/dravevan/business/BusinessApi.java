/*
 * Retrofit endpoints that fetch business lists by category id or by profile id, each response
 * parsed as an array.
 */
package com.dravevan.business;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BusinessApi {

    @GET("category/{categoryId}")
    Flowable<ArrayList<Business>> fetchCategory(@Path("categoryId") String categoryId);

    @GET("profile/{businessId}")
    Flowable<ArrayList<Business>> fetchProfile(@Path("businessId") String businessId);
}

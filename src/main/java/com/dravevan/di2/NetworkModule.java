/*
 * Assembles the HTTP stack from small providers. The base URL, a Gson-backed converter, and an
 * OkHttpClient carrying a logging interceptor and a disk cache all feed provideRetrofit. The
 * resulting Retrofit turns the CategoryApi and BusinessApi interfaces into service objects. The
 * String and Interceptor bindings carry @Named qualifiers, so injection points must use the same
 * BASE_URL and LOGGING names, and no method carries a scope annotation.
 */
package com.dravevan.di2;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravevan.commons.util.NullSafeTypeAdapterFactory;
import com.dravevan.business.BusinessApi;
import com.dravevan.category.CategoryApi;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    @Provides
    Retrofit provideRetrofit(
            @Named("BASE_URL") String baseUrl,
            OkHttpClient okHttpClient, GsonConverterFactory converterFactory) {
        // The RxJava 2 call adapter lets API interface methods return RxJava 2 types; create()
        // without a scheduler runs each call on the thread that subscribes.
        return new Retrofit.Builder()
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build();
    }

    @Provides
    Gson provideGson() {
        // Under this policy a field named openingHours maps to the JSON key "Opening Hours".
        return new GsonBuilder()
                // JSON keys will be serialized/deserialized in upper camel case with spaces between words
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE_WITH_SPACES)
                .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
                .create();
    }

    @Provides
    GsonConverterFactory provideGsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Named("LOGGING")
    Interceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level.NONE makes the interceptor pass every request through without writing any log
        // output.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    @Provides
    OkHttpClient provideOkHttpClient(@Named("LOGGING") Interceptor httpLoggingInterceptor, Cache cache) {
            return new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .cache(cache)
                    .build();
    }

    @Provides
    Cache provideHttpCache(Context context) {
        // The size limit is 5 * 1024 * 1024 = 5,242,880 bytes; OkHttp evicts entries once the
        // directory grows past it.
        return new okhttp3.Cache(context.getCacheDir(), 5 * 1024 * 1024);
    }

    @Provides
    CategoryApi provideCatalogService(Retrofit retrofit) {
        // Retrofit.create returns a proxy that turns each annotated interface method into a
        // request resolved against the base URL.
        return retrofit.create(CategoryApi.class);
    }

    @Provides
    BusinessApi provideAccountService(Retrofit retrofit) {
        return retrofit.create(BusinessApi.class);
    }

    @Provides
    @Named("BASE_URL")
    String provideBaseUrl() {
        // Retrofit rejects a base URL whose path lacks the trailing "/". An endpoint path starting
        // with "/" would resolve from the host and drop "app/". The system property
        // com.dravevan.baseUrl points a run at another server.
        return System.getProperty("com.dravevan.baseUrl", "https://www.city-guide.example/app/");
    }
}

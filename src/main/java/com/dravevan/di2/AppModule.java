/*
 * Provides app-wide objects from the App passed to the constructor. The App itself serves as the
 * Context binding, and that Context feeds the default SharedPreferences and FirebaseAnalytics
 * providers. The scheduler provider comes from DefaultSchedulerProvider.getInstance.
 */
package com.dravevan.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.App;
import com.dravevan.commons.presenters.DefaultSchedulerProvider;
import com.dravevan.commons.presenters.SchedulerProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Provides
    Context provideContext() {
        return app;
    }

    @Provides
    SharedPreferences provideSharedPreferences(Context context) {
        // Reads the package's default preferences file, so every caller given this binding sees
        // the same stored values.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    SchedulerProvider provideSettings() {
        return DefaultSchedulerProvider.getInstance();
    }

    @Provides
    FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        return firebaseAnalytics;
    }
}

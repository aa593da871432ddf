package com.dravevan;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import androidx.appcompat.app.d_2;

import com.facebook.imagepipeline.e.i;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.commons.preferences.SharedPreferenceStore;
import com.dravevan.di.AppComponent;
import com.dravevan.di.DaggerAppComponent;
import com.dravevan.di2.AppModule;
import com.dravevan.di2.NetworkModule;
import com.dravevan.di2.RepositoryModule;

import java.io.File;

public final class App extends Application {
    SharedPreferenceStore preferences;
    private AppComponent component;
    private Handler handler;
    private Runnable rateRunnable;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        this.component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .repositoryModule(new RepositoryModule())
                .build();
        // Injection must come first: preferences stays null until then.
        component.inject(this);
        handler = new Handler();
        FirebaseAnalytics.getInstance(this);
        // "" marks a first launch and becomes "1"; on a "1" launch the rate dialog is scheduled
        // 120000 ms (two minutes) later; "Rate now" stores "2", which stops further prompts, while
        // "Later" keeps "1".
        String appLaunched = preferences.getString("appLaunchedKey", "");
        if (appLaunched.equals("")) {
            preferences.putString("appLaunchedKey", "1");
        } else if (appLaunched.equals("1")) {
            rateRunnable = this::showRateDialog;
            handler.postDelayed(rateRunnable, 120000);
        }
        com.facebook.drawee.a.a.c_2.a(this, buildImagePipelineConfig());
        com.blurview.a_2.a(this);

        if (!"release".equals("dev")) {
            c.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Dialogs need an activity window, so the rate dialog uses the last resumed
                // activity.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                System.gc();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                System.gc();
            }
        });
    }

    private void showRateDialog() {
        assert currentActivity != null;
        d_2 alertDialog = new d_2.a_2(currentActivity, R.style.AlertDialogTheme)
                .a(R.string.rate_dialog_title)
                .b(R.string.rate_dialog_message)
                .a(getString(R.string.rate_now), this::onRateClicked)
                .b(getString(R.string.later), this::onRateLaterClicked)
                .b();
        // Showing over a finishing activity can throw; the prompt is then skipped and "1" stays
        // stored.
        if (!currentActivity.isFinishing()) {
            alertDialog.show();
        }
    }

    private void onRateClicked(DialogInterface dialog, int which) {
        preferences.putString("appLaunchedKey", "2");
        dialog.dismiss();
        try {
            // NEW_TASK is required when starting an activity from the application context; the web
            // URL is the fallback when nothing handles the market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dravevan"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dravevan"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        handler.removeCallbacks(rateRunnable);
    }

    private void onRateLaterClicked(DialogInterface dialog, int which) {
        handler.removeCallbacks(rateRunnable);
        dialog.dismiss();
    }

    private i buildImagePipelineConfig() {
        com.facebook.b.b.c_2 diskCacheConfig = com.facebook.b.b.c_2.a(this)
                .a("cache")
                .a(new File(Environment.getExternalStorageDirectory(), "com.dravevan"))
                .a(400L)
                .b(200L)
                .c(50L)
                .a();
        return i.a(this)
                .a(true)
                .a(diskCacheConfig)
                .a();
    }

    public AppComponent getComponent() {
        return component;
    }

    /**
     * Assumes App is the manifest's application class; otherwise the cast throws
     * ClassCastException.
     */
    public static App getApp(Context context) {
        return (App) context.getApplicationContext();
    }
}

/*
 * Sets up app-wide services when the process starts. It builds the Dagger component from three
 * modules and injects this object, then reads the injected preferences to decide whether to
 * schedule a rate-the-app prompt, and configures Fresco with an external disk cache, BlurKit and
 * Crashlytics. Lifecycle callbacks record the resumed activity, which the delayed prompt needs as
 * the window for its dialog. The two dialog buttons update the stored launch state and cancel any
 * pending post of the prompt.
 */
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

import androidx.appcompat.app.AlertDialog;

import com.blurview.BlurKit;
import com.crashlytics.android.Crashlytics;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.commons.preferences.SharedPreferenceStore;
import com.dravevan.di.AppComponent;
import com.dravevan.di.DaggerAppComponent;
import com.dravevan.di2.AppModule;
import com.dravevan.di2.NetworkModule;
import com.dravevan.di2.RepositoryModule;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public final class App extends Application {
    /**
     * Package-private so PreferencesInjector, in the same package, can assign it; onCreate reads
     * it right after component.inject(this), so it must be set by then.
     */
    SharedPreferenceStore preferences;
    private AppComponent component;
    private Handler handler;
    private Runnable rateRunnable;
    /**
     * Set on every resume and never reset by the other callbacks, so it can point at an activity
     * that is finishing; showRateDialog checks for that.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        this.component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .repositoryModule(new RepositoryModule())
                .build();
        component.inject(this);
        // Created on the main thread during onCreate, so it posts to the main looper and the
        // delayed prompt runs on the UI thread.
        handler = new Handler();
        FirebaseAnalytics.getInstance(this);
        // Launch state machine: "" (first launch) becomes "1" with no prompt; "1" schedules the
        // prompt; "2", stored by onRateClicked, matches neither branch, so the prompt is never
        // scheduled again.
        String appLaunched = preferences.getString("appLaunchedKey", "");
        if (appLaunched.equals("")) {
            preferences.putString("appLaunchedKey", "1");
        } else if (appLaunched.equals("1")) {
            rateRunnable = this::showRateDialog;
            // 120000 ms is two minutes after process start; the dialog appears over whichever
            // activity was resumed most recently at that moment.
            handler.postDelayed(rateRunnable, 120000);
        }
        Fresco.initialize(this, buildImagePipelineConfig());
        BlurKit.init(this);

        if (!"release".equals("dev")) {
            Fabric.with(this, new Crashlytics());
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        // With no activity resumed yet there is no window for the dialog; the prompt is skipped
        // and "1" stays stored, so a later launch prompts again.
        if (currentActivity == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(currentActivity, R.style.AlertDialogTheme)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(getString(R.string.rate_now), this::onRateClicked)
                .setNegativeButton(getString(R.string.later), this::onRateLaterClicked)
                .create();
        // Skips showing over an activity that is already finishing, whose window is going away.
        if (!currentActivity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Storing "2" stops later launches from scheduling the prompt; the pending runnable is removed
     * as well.
     */
    private void onRateClicked(DialogInterface dialog, int which) {
        preferences.putString("appLaunchedKey", "2");
        dialog.dismiss();
        try {
            // The market: scheme needs an installed store app; if no activity handles it, the web
            // URL is opened instead. NEW_TASK is needed because the Application context, not an
            // Activity, starts these.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dravevan"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dravevan"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        handler.removeCallbacks(rateRunnable);
    }

    /**
     * Leaves the stored value at "1", so the next launch schedules the prompt again.
     */
    private void onRateLaterClicked(DialogInterface dialog, int which) {
        handler.removeCallbacks(rateRunnable);
        dialog.dismiss();
    }

    private ImagePipelineConfig buildImagePipelineConfig() {
        // The cache lives in com.dravevan/cache on external storage. Limits are computed in long:
        // 400L * 1024 * 1024 = 419,430,400 bytes normally, shrinking to 200 MiB and 50 MiB as free
        // disk space drops.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName("cache")
                .setBaseDirectoryPath(new File(Environment.getExternalStorageDirectory(), "com.dravevan"))
                .setMaxCacheSize(400L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(200L * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(50L * 1024 * 1024)
                .build();
        return ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
    }

    public AppComponent getComponent() {
        return component;
    }

    /**
     * Throws ClassCastException if the context's application is not an App.
     */
    public static App getApp(Context context) {
        return (App) context.getApplicationContext();
    }
}

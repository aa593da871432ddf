/*
 * Opens the home screen. It places ParentCategoryListFragment in the drawer's content frame, asks
 * for storage permission when it is not yet granted, and checks for a notification to show in an
 * update dialog. checkNotifications decides with two values in the private "My_App" preferences
 * file: the id of the last notification shown and the date saved with it. When no id is saved, the
 * first fetched notification is shown. Later, one is shown only when the first fetched id differs
 * from the saved one and at least seven days have passed since the saved date.
 */
package com.dravevan.screens.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dravevan.R;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.category.CategoryRepository;
import com.dravevan.data.notification.Notification;
import com.dravevan.di.ScreenComponent;
import com.dravevan.screens.base.DrawerActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DashboardActivity extends DrawerActivity {

    /**
     * Package-private so DashboardActivityInjector can assign this and the next two fields.
     */
    RxPermissions rxPermissions;
    CategoryRepository notificationRepository;
    SchedulerProvider scheduler;
    Date lastUpdateDate;
    /**
     * Medium, locale-dependent style; saveCurrentDate writes with it and checkNotifications parses
     * with it, so both use one format.
     */
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private String prefsName = "My_App";
    /**
     * Captured when the activity object is created, so saveCurrentDate stores this instant and not
     * the time of its own call.
     */
    Date today = new Date(System.currentTimeMillis());


    public static Intent newIntent(Context context) {
        return new Intent(context, DashboardActivity.class);
    }

    @Override
    public boolean usesUpNavigation() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Added only on a fresh start; after recreation the fragment manager restores the
            // fragment.
            onFragmentAttached(ParentCategoryListFragment.newInstance());
        }

        // rxPermissions must already be injected here; requestEach emits one Permission for the
        // requested name, which handlePermissionResult handles.
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rxPermissions
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::handlePermissionResult);
        }

        checkNotifications();
    }

    /**
     * Three outcomes: a grant shows a long toast; a denial that can still be asked again shows the
     * plain error; a denial with no rationale left shows the never-ask message. Each message
     * embeds the localized permission name.
     */
    private void handlePermissionResult(final Permission result) throws Exception {
        final String permissionName = getString(R.string.permission_storage);

        if (result.granted) {
            showLongToast(getString(R.string.permission_grant_success, permissionName));
        } else if (result.shouldShowRequestPermissionRationale) {
            showMessage(getString(R.string.permission_grant_error, permissionName));
        } else {
            showMessage(getString(R.string.permission_grant_error_never_ask, permissionName));
        }
    }

    @Override
    public void setComponent(ScreenComponent screenComponent) {
        screenComponent.inject(this);
    }

    /**
     * The fetch is delayed one second and runs on the computation scheduler. flatMapIterable and
     * toList merge every emitted list into one, which is emitted only once the source completes,
     * and the result is handled on the main thread.
     */
    @SuppressLint("CheckResult")
    void checkNotifications() {

        Log.d("getNotificationSettings", "calling: ");

        notificationRepository
                .fetchNotifications()
                .delay(1L, TimeUnit.SECONDS)
                .subscribeOn(scheduler.computation())
                .flatMapIterable(DashboardActivity::asIterable)
                .toList()
                .observeOn(scheduler.mainThread())
                .subscribe(new SingleObserver<List<Notification>>() {
                    @Override
                    public void onSuccess(final List<Notification> notificationList) {

                        // A null id means no notification has been saved yet, which sends control
                        // to the first-run branch below.
                        String idValue = getPreference("id");

                        if (idValue != null) {

                            String dateValue = getSavedDate();

                            try {
                                if (!notificationList.isEmpty()) {
                                    // Parses the saved date with the same format that wrote it; an
                                    // empty or unparseable value throws ParseException, which is
                                    // caught below, and no dialog is shown.
                                    lastUpdateDate = dateFormat.parse(dateValue);
                                    Long daysSinceFirstLaunch = daysSince(lastUpdateDate);

                                    // a different notification is shown once 7 days have passed since the saved date
                                    if (!idValue.equals(notificationList.get(0).getId()) && daysSinceFirstLaunch >= 7) {
                                        showUpdateDialog(notificationList);
                                    }

                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {

                            if (!notificationList.isEmpty()) {
                                // Shows the first notification, then stores the date held in today
                                // and that notification's id, so later checks compare against
                                // them.
                                showUpdateDialog(notificationList);
                                saveCurrentDate();
                                savePreference("id", notificationList.get(0).getId());
                            }
                        }


                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        destroyDisposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });


    }

    /**
     * Fills the dialog from the first notification only. It can be cancelled with back but not by
     * touching outside, and its window is full width and content height on a transparent
     * background.
     */
    private void showUpdateDialog(final List<Notification> notificationList) {


        Dialog dialog = new Dialog(this);
        // Starts empty and is replaced only when a link exists; finalList below holds the result
        // because the click listener needs an effectively final variable.
        List<String> list = Arrays.asList();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialouge_app_update);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        new WindowManager.LayoutParams().gravity = Gravity.CENTER;
        AppCompatButton btnCancel = dialog.findViewById(R.id.btnCancel);
        AppCompatImageView ivView = dialog.findViewById(R.id.ivView);
        AppCompatButton btnDownload = dialog.findViewById(R.id.btnDownload);
        AppCompatTextView tvTeaser = dialog.findViewById(R.id.tvTeaser);
        AppCompatTextView notificationTitle = dialog.findViewById(R.id.tvTitle);
        AppCompatTextView tvBody = dialog.findViewById(R.id.tvBody);
        AppCompatImageView ivImageView = dialog.findViewById(R.id.ivImageView);

        // A missing or empty link hides the download button.
        if (notificationList.get(0).getLink() == null || notificationList.get(0).getLink().isEmpty()) {
            btnDownload.setVisibility(View.GONE);
        } else if (notificationList.get(0).getLink() != null) {
            btnDownload.setVisibility(View.VISIBLE);
            // link has the form "url|button label"; without a label the button shows the url
            list = Arrays.asList(notificationList.get(0).getLink().split("\\|"));
            // E.g. "url|Get it" splits into two parts and labels the button "Get it", while a link
            // with no pipe keeps the url as the label. The pipe is escaped because split takes a
            // regex.
            btnDownload.setText(list.size() > 1 ? list.get(1) : list.get(0));
        }
        RequestBuilder request = Glide.with(this)
                .load(notificationList.get(0).getImageUrl())
                .placeholder(R.drawable.guitar);
        request.into(ivImageView);


        tvTeaser.setText(notificationList.get(0).getTeaser());
        notificationTitle.setText(notificationList.get(0).getTitle());
        tvBody.setText(notificationList.get(0).getBody());
        final List<String> finalList = list;
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ivView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens only the part of the link before the first pipe.
                intent.setData(Uri.parse(finalList.get(0)));
                dialog.dismiss();
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        System.gc();
        AppUtils.replaceFragment(getSupportFragmentManager(), getContentFrameId(), fragment, false);
    }

    void savePreference(final String key, final String value) {

        SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value).apply();

    }

    String getPreference(final String key) {

        SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);

        return settings.getString(key, null);
    }


    void saveCurrentDate() {

        String currentDate = dateFormat.format(today);

        SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("date", currentDate).apply();

    }

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    String getSavedDate() {

        SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);

        return settings.getString("date", "");
    }

    Long daysSince(Date firstLaunch) {

        // Milliseconds are divided down to whole days with integer division, e.g. a date 8 days
        // and 5 hours ago gives 8, which passes the seven-day check, while 6 days and 23 hours
        // gives 6.
        return (((((new Date().getTime() - firstLaunch.getTime()) / 1000) / 60) / 60) / 24);

    }

    /**
     * Identity typed as Iterable so flatMapIterable can emit each notification separately.
     */
    private static Iterable<Notification> asIterable(final List<Notification> items) throws Exception {
        return items;
    }

}

/*
 * Static setters that assign DashboardActivity's package-private permission helper, notification
 * repository and scheduler fields; onCreate and checkNotifications dereference them, so they must
 * be set before those run.
 */
package com.dravevan.screens.dashboard;

import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.category.CategoryRepository;
import com.tbruyelle.rxpermissions2.RxPermissions;

public final class DashboardActivityInjector {
    public static void setRxPermissions(DashboardActivity instance, RxPermissions rxPermissions) {
        instance.rxPermissions = rxPermissions;
    }

    public static void setNotificationRepository(DashboardActivity instance, CategoryRepository notificationRepository) {
        instance.notificationRepository = notificationRepository;
    }

    public static void setScheduler(DashboardActivity instance, SchedulerProvider scheduler) {
        instance.scheduler = scheduler;
    }
}

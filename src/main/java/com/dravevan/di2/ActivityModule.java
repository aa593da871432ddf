/*
 * Holds one activity for the graph: it is returned unchanged as the AppCompatActivity binding and
 * wrapped in a new RxPermissions on every createDialog call.
 */
package com.dravevan.di2;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    AppCompatActivity getActivity() {
        return activity;
    }

    @Provides
    RxPermissions createDialog() {
        return new RxPermissions(activity);
    }
}

// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (rxpermissions is not served here).
// It asks the platform through the activity's result registry and, once the platform answers the
// request, answers each permission from the platform's permission state (checkSelfPermission;
// shouldShowRequestPermissionRationale tells denied from never-ask). It draws no dialog itself.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    public Observable<Permission> requestEach(String... permissions) {
        // An empty permission list is not rejected here, whereas the real library throws
        // IllegalArgumentException.
        return Completable.create(emitter -> {
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            // Every call asks the platform, even for permissions already granted, which the real
            // library answers at once without asking.
            launcher[0] = activity.getActivityResultRegistry().register("rxpermissions " + UUID.randomUUID(),
                    new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                        launcher[0].unregister();
                        emitter.onComplete();
                    });
            launcher[0].launch(permissions);
        }).andThen(Observable.fromArray(permissions).map(name -> new Permission(name, isGranted(name),
                activity.shouldShowRequestPermissionRationale(name))));
    }

    public <T> ObservableTransformer<T, Permission> ensureEach(String... permissions) {
        return upstream -> upstream.flatMap(trigger -> requestEach(permissions));
    }
}

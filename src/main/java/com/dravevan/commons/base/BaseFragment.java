/*
 * Base for fragments. It forwards create, view, resume and their teardown events to an optional
 * LifecycleCallbacks from the subclass, inflates the subclass's layout and clears its own
 * disposable groups at fixed points. Start events reach the callbacks after the super call, and
 * end events before it. On attach to a BaseActivity it keeps that activity, passes on its
 * ScreenComponent, and routes message, toast and progress helpers to it.
 */
package com.dravevan.commons.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends RxFragment implements ComponentAware {

    protected final CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * Cleared in onDestroyView.
     */
    protected final CompositeDisposable stopDisposables = new CompositeDisposable();
    /**
     * Cleared in onPause.
     */
    protected final CompositeDisposable destroyViewDisposables = new CompositeDisposable();
    /**
     * Set only when attached to a BaseActivity; the helper methods below call it directly and need
     * that attachment.
     */
    protected BaseActivity activity;

    public abstract int getLayoutResId();

    public abstract LifecycleCallbacks getLifecycleCallbacks();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Pass along our component
            if (activity.getComponent() != null) {
                // The component is passed only when the activity has already built it; otherwise
                // setComponent is not called here.
                setComponent(activity.getComponent());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLifecycleCallbacks is called again at each use, so the subclass may return null to
        // opt out.
        if (getLifecycleCallbacks() != null) {
            getLifecycleCallbacks().onCreate();
        }
    }

    @Override
    public void onDestroy() {
        if (getLifecycleCallbacks() != null) {
            getLifecycleCallbacks().onDestroy();
        }
        destroyDisposables.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout of its own, deferring to the default fragment view.
        if (getLayoutResId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            return inflater.inflate(getLayoutResId(), container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getLifecycleCallbacks() != null) {
            getLifecycleCallbacks().onViewCreated();
        }
    }

    @Override
    public void onDestroyView() {
        if (getLifecycleCallbacks() != null) {
            getLifecycleCallbacks().onDestroyView();
        }
        stopDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getLifecycleCallbacks() != null) {
            getLifecycleCallbacks().onResume();
        }
    }

    @Override
    public void onPause() {
        if (getLifecycleCallbacks() != null) {
            getLifecycleCallbacks().onPause();
        }
        destroyViewDisposables.clear();
        super.onPause();
    }

    public void showMessage(String message) {
        activity.showMessage(message);
    }

    public void showMessageWithAction(int message, int action, View.OnClickListener listener) {
        activity.showMessageWithAction(message, action, listener);
    }

    public void hideProgress() {
        activity.hideProgress();
    }

    public void showProgress() {
        activity.showProgress();
    }

    public void showLongToast(String message) {
        activity.showLongToast(message);
    }
}

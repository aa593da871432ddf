/*
 * Base for screens. On creation it builds a ScreenComponent from the application component with an
 * ActivityModule for this activity and hands it to setComponent; fragments read it back through
 * getComponent. Three CompositeDisposable groups let subclasses tie subscriptions to pause or
 * destroy, each cleared before the matching super call. Shared UI helpers show a single progress
 * dialog, red snackbars with optional actions and toasts, and hide the keyboard; BaseFragment
 * forwards its own helpers here.
 */
package com.dravevan.commons.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.dravevan.App;
import com.dravevan.R;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.di.ScreenComponent;
import com.dravevan.di2.ActivityModule;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends RxAppCompatActivity implements ComponentAware {

    protected final CompositeDisposable destroyDisposables = new CompositeDisposable();
    protected final CompositeDisposable preDestroyDisposables = new CompositeDisposable();
    protected final CompositeDisposable pauseDisposables = new CompositeDisposable();
    /**
     * Assigned only after super.onCreate returns, so getComponent returns null before that point.
     */
    private ScreenComponent component;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = createComponent(this);
        setComponent(component);
    }

    public void onFragmentAttached(Fragment fragment) {
    }

    @Override
    public void onPause() {
        // clear disposes the pause group's subscriptions but leaves the container usable, so new
        // ones can be added after the next resume.
        pauseDisposables.clear();
        super.onPause();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Runs as the inflater asks the activity to create views, clearing the fullscreen window
        // flag while layouts inflate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        // preDestroy subscriptions are disposed before destroy subscriptions, and both before
        // super.onDestroy.
        preDestroyDisposables.clear();
        destroyDisposables.clear();
        super.onDestroy();
    }

    private ScreenComponent createComponent(AppCompatActivity activity) {
        return App.getApp(activity).getComponent().screenComponent(new ActivityModule(activity));
    }

    public ScreenComponent getComponent() {
        return component;
    }

    public void setupToolbar(final Toolbar toolbar, boolean up) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            // The same flag controls both the up arrow and the home icon; the navigation click is
            // wired only when an action bar exists.
            actionBar.setDisplayHomeAsUpEnabled(up);
            actionBar.setDisplayShowHomeEnabled(up);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    public void showProgress() {
        // Cancelling any visible dialog first keeps at most one progress dialog on screen.
        hideProgress();
        progressDialog = AppUtils.showProgressDialog(this, R.layout.dialog_progress);
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void showMessage(String message) {
        if (message != null) {
            showSnackbar(message, null, null);
        } else {
            // A null message falls back to the generic error string.
            showSnackbar(getString(R.string.error_generic), null, null);
        }
    }

    public void showMessageWithAction(int message, int action, View.OnClickListener listener) {
        showSnackbar(getString(message), getString(action), listener);
    }

    private void showSnackbar(String message, String action, View.OnClickListener listener) {
        // With an action the snackbar stays until the action is used; without one it shows briefly
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message,
                        listener != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (listener != null) {
            snackbar.setAction(action, listener);
        }
        // show goes through runOnUiThread, which runs it at once when already on the UI thread and
        // otherwise posts it.
        runOnUiThread(() -> showSnackbarNow(snackbar));
    }

    private static void showSnackbarNow(Snackbar snackbar) {
        snackbar.show();
    }

    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            // Only acts when some view holds focus, since that view is passed to the keyboard
            // helper.
            AppUtils.setKeyboardVisible(getCurrentFocus(), false);
        }
    }

    public void showLongToast(String message) {
        if (message != null) {
            showToast(message, Toast.LENGTH_LONG);
        }
    }

    private void showToast(String message, int length) {
        Toast.makeText(this, message, length).show();
    }
}

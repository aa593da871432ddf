/*
 * Static Android helpers for dialogs, view lookup, fragments, screen size, cached typefaces,
 * Fresco images, YouTube links, logging and the soft keyboard. The only shared state is the
 * typeface cache, which is guarded by locking on the map itself. setKeyboardVisible is the one
 * asynchronous path: it fetches the input method manager on an io thread and then shows or hides
 * the keyboard on the main thread.
 */
package com.dravevan.commons.util;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.HashMap;
import java.util.Locale;

public final class AppUtils {
    /**
     * Maps an asset path to its loaded Typeface, and only successful loads are stored.
     */
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>(0);

    public static ProgressDialog showProgressDialog(Context context, int layoutId) {
        ProgressDialog pd = new ProgressDialog(context);
        // Shown before setContentView because ProgressDialog installs its own layout when first
        // shown, which would replace a layout set earlier.
        pd.show();
        if (pd.getWindow() != null) {
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        pd.setContentView(layoutId);
        pd.setIndeterminate(true);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        return pd;
    }

    @SuppressWarnings("unchecked")
    public static <T> T findView(View view, int id) {
        // Unchecked cast, so a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T) view.findViewById(id);
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, boolean addToBackStack) {
        if (null == fragmentManager || 0 == containerId || null == fragment) {
            // A null manager, a container id of 0 or a null fragment makes the call a silent
            // no-op.
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        // commit() runs the transaction later and throws IllegalStateException if the host's state
        // has already been saved.
        fragmentTransaction.commit();
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Typeface getTypeface(Context context, String assetPath) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                    typefaceCache.put(assetPath, t);
                } catch (Exception e) {
                    logError("FONTS ERROR", "Could not get typeface '" + assetPath
                            + "' because " + e.getMessage(), e);
                    // Failures are not cached, so a missing font is retried and logged on every
                    // call.
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    /**
     * Load a Fresco image with the specified high and low (placeholder) quality and a fixed aspect ratio.
     *
     * @param imageView     SimpleDraweeView
     * @param url           image loading url
     * @param lowResUrl     low quality image url used as a placeholder
     */
    public static void loadFrescoImage(SimpleDraweeView imageView, String url,
                                       String lowResUrl) {
        // A null url leaves the view's current image in place.
        if (imageView == null || url == null) {
            return;
        }
        try {
            // Passing the old controller lets Fresco reuse it instead of allocating new controller
            // state.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequest.fromUri(url))
                    .setOldController(imageView.getController());

            // if a low quality url is provided, the higher quality image should be loaded over top
            if (lowResUrl != null) {
                builder.setLowResImageRequest(ImageRequest.fromUri(lowResUrl));
            }
            imageView.setController(builder.build());
            // The ratio is width over height, so a view 600 px wide becomes 1000 px tall.
            imageView.setAspectRatio(0.6f);
        } catch (Exception e) {
            // Exceptions, for example from a malformed url, are logged and not rethrown.
            logError("Utils", "Error in parsing url", e);
        }
    }

    /**
     * @return A youtube video thumbnail giving a videoId.
     */
    public static String youtubeThumbnailUrl(String videoId) {
        // A null videoId is written into the string as the text null.
        return String.format(Locale.ENGLISH, "http://img.youtube.com/vi/%s/0.jpg", videoId);
    }

    public static void openYoutubeVideo(Context context, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + videoId));
        // Tries the app's URI scheme first and uses the web intent only when no activity handles
        // that scheme.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // If no activity handles the web intent either, this call throws
            // ActivityNotFoundException to the caller.
            context.startActivity(webIntent);
        }
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    public static void logDebug(String tag, String message, Throwable e) {
        Log.d(tag, message, e);
    }

    private static InputMethodManager getInputMethodManager(View v) throws Exception {
        return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void setKeyboardVisible(View v, boolean visible) {
        if (v != null) {
            // Returns before the keyboard changes, and the subscription is not kept. If
            // getSystemService returns null, Maybe.fromCallable completes empty and nothing is
            // shown or hidden.
            Maybe.fromCallable(() -> getInputMethodManager(v))
                    .subscribeOn(Schedulers.io())
                    .map(manager -> pairWithWindowToken(v, manager))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(keyboardState -> applyKeyboardState(visible, v, keyboardState), AppUtils::logLoadError);
        }
    }

    private static Pair<InputMethodManager, IBinder> pairWithWindowToken(View v, InputMethodManager m) throws Exception {
        // Reads the window token on the io thread, and the token is null while the view is
        // detached.
        return new Pair<>(m, v.getWindowToken());
    }

    private static void applyKeyboardState(boolean visible, View v, Pair<InputMethodManager, IBinder> keyboardState) throws Exception {
        if (visible) {
            // Showing targets the view itself, while hiding needs only the window token.
            keyboardState.first.showSoftInput(v, 0);
        } else {
            keyboardState.first.hideSoftInputFromWindow(keyboardState.second, 0);
        }
    }

    private static void logLoadError(Throwable e) throws Exception {
        // Appending an empty string turns a null message into the text null.
        logError("Utils", e.getMessage() + "", e);
    }
}

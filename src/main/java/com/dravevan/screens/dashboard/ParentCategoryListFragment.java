/*
 * Shows the top-level categories as a vertical list of large tiles, followed by one fixed map tile
 * that opens a web page. onCreate builds the backing list and adapter. onViewCreated binds the
 * layout, attaches the adapter and the header-stretch listener, then calls loadCategories, which
 * needs the repository and scheduler injected first. Fetched categories whose parent is
 * "top_categories" replace the list contents on the main thread, and the map tile is appended
 * after them on each successful load. Taps open either the map link or CategoryListActivity, and a
 * MapEvent on the event bus scrolls back to the top.
 */
package com.dravevan.screens.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.dravevan.Constants;
import com.dravevan.R;
import com.dravevan.binding.CategoryListBindingBase;
import com.dravevan.commons.adapters.BindingRecyclerAdapter;
import com.dravevan.commons.adapters.LayoutResolver;
import com.dravevan.commons.adapters.LinearLayoutManagerNoIndexOutOfBoundsException;
import com.dravevan.commons.base.BaseFragment;
import com.dravevan.commons.base.LifecycleCallbacks;
import com.dravevan.commons.listeners.Callback;
import com.dravevan.commons.listeners.SwipeTouchListener;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.category.Category;
import com.dravevan.category.CategoryListSource;
import com.dravevan.category.CategoryViewModel;
import com.dravevan.di.ScreenComponent;
import com.dravevan.events.EventBus;
import com.dravevan.events.model.MapEvent;
import com.dravevan.screens.categoryList.CategoryListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ParentCategoryListFragment extends BaseFragment implements LayoutResolver, Callback<Category> {
    /**
     * Shared by every instance and built once in the static block; its tid "-1" is what accept
     * uses to recognise the map tile.
     */
    private static final Category mapCategory;

    // extra tile appended after the top categories; it opens the web map
    static {
        // The image URI uses the res scheme with the drawable's resource id as its path.
        String mapImageUrl = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.st_augustine_map))
                .build()
                .toString();

        mapCategory = new Category();
        mapCategory.setTid("-1");
        mapCategory.setName("St Augustine Map");
        mapCategory.setLink("https://www.citytours.example/map");
        mapCategory.setImage(mapImageUrl);
        mapCategory.setThumbnail(mapImageUrl);
        mapCategory.setActive("1");
        mapCategory.setSelected(false);
        // View type 2 gives it the same big tile layout as the fetched categories.
        mapCategory.setViewType(2);
    }

    /**
     * Package-private so ParentCategoryListFragmentInjector can assign this and the next two
     * fields.
     */
    CategoryViewModel viewModel;
    SchedulerProvider scheduler;
    CategoryListSource repository;
    private List<Category> categories;
    private BindingRecyclerAdapter<Category> adapter;

    public static Fragment newInstance() {
        return new ParentCategoryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>(0);
        adapter = new BindingRecyclerAdapter<>(categories, this, this);
    }

    @SuppressLint("CheckResult")
    private void loadCategories() {
        assert categories != null;

        // not injected: restart the dashboard
        if (repository == null) {
            // CLEAR_TOP removes activities above an existing dashboard instance, and nothing is
            // fetched on this path.
            Intent intent = DashboardActivity.newIntent(requireContext());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }
        // Shaped like the category screen's load, but with a one second delay. The fetched list is
        // split, filtered to parent "top_categories" ignoring case, set to view type 2, and
        // gathered back into one list, which toList emits only after the source completes.
        repository
                .fetchCategories()
                .delay(1L, TimeUnit.SECONDS)
                .subscribeOn(scheduler.computation())
                .flatMapIterable(ParentCategoryListFragment::toIterable)
                .filter(ParentCategoryListFragment::isTopCategories)
                .map(ParentCategoryListFragment::withDisplayType)
                .toList()
                .observeOn(scheduler.mainThread())
                .subscribe(new SingleObserver<List<Category>>() {
                    @Override
                    public void onSuccess(final List<Category> items) {
                        showCategories(items);
                    }

                    private void showCategories(final List<Category> items) {
                        hideProgress();
                        categories.clear();
                        categories.addAll(items);

                        // Appended after each refill, so the map tile is always last and appears
                        // once per load, even when the fetch returns nothing.
                        categories.add(mapCategory);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                        stopDisposables.add(d);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        AppUtils.logError("ParentCategoryListFragment", "Error", e);
                        hideProgress();
                        showMessageWithAction(R.string.error_no_internet,
                                R.string.action_retry,
                                view -> onRetry(view));
                    }

                    private void onRetry(View view) {
                        loadCategories();
                        Constants.booleanSubject.accept(true);
                    }
                });
    }

    /**
     * A category with a null parent throws inside the stream and ends in onError.
     */
    private static boolean isTopCategories(final Category category) throws Exception {
        return category.getParent().equalsIgnoreCase("top_categories");
    }

    private static Category withDisplayType(final Category category) throws Exception {
        category.setViewType(2);
        return category;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as a local final variable, so the swipe listener and scrollToTop capture it
        // directly instead of reading a field.
        final CategoryListBindingBase binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);

        // Clears fullscreen on the host activity's window so the status bar shows on this screen.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false);
        // A vertical list, unlike the category screen's two-column grid.
        binding.recyclerView.setLayoutManager(new LinearLayoutManagerNoIndexOutOfBoundsException(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);

        // stretches the header while the scroll view is pulled down
        binding.scrollView.setOnTouchListener(new SwipeTouchListener(getContext(), 400, new SwipeTouchListener.SwipeListener() {
            private ViewGroup.LayoutParams layoutParams;
            private View childView;
            private int initialHeight = 0;

            @Override
            public void onSwipeStart() {
                // Same header stretch as the category screen. The baseline height is read once per
                // gesture, and each progress call sets baseline plus extraHeight, e.g. 250 plus 80
                // gives 330. The end call restores the baseline and clears the state.
                if (childView == null) {
                    childView = binding.categoryHeader.getRoot();
                    initialHeight = childView.getLayoutParams().height;

                }
            }

            @Override
            public void onSwipeEnd() {
                if (childView != null) {
                    layoutParams = childView.getLayoutParams();
                    layoutParams.height = initialHeight;
                    childView.setLayoutParams(layoutParams);
                }

                initialHeight = 0;
                childView = null;
            }

            @Override
            public void onSwipeProgress(int extraHeight) {
                if (childView != null) {
                    layoutParams = childView.getLayoutParams();
                    layoutParams.height = initialHeight + extraHeight;
                    childView.setLayoutParams(layoutParams);
                }
            }
        }));
        // Started only after the adapter and the listener are attached.
        loadCategories();

        stopDisposables.add(EventBus
                .toObservable()
                .filter(e -> e instanceof MapEvent)
                .subscribe(event-> scrollToTop(binding, event)));
    }

    private static void scrollToTop(final CategoryListBindingBase binding, final Object event) throws Exception {
        binding.scrollView.fling(0);
        binding.scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Releases the injected fields, the adapter and the list; a later loadCategories call with no
     * repository takes the restart branch.
     */
    @Override
    public void onDetach() {
        repository = null;
        scheduler = null;
        viewModel = null;
        adapter = null;
        categories = null;
        super.onDetach();
    }

    @Override
    public void accept(final Category category) {
        final Intent intent;
        // Any category with tid "-1", the map tile's id, opens its link in a viewer app; every
        // other category opens CategoryListActivity with that category.
        if (category.getTid().equals(mapCategory.getTid())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(category.getLink()));
        } else {
            intent = CategoryListActivity.newIntent(getContext(), category);
        }
        startActivity(intent);
    }

    /**
     * Identity typed as Iterable so flatMapIterable can emit each category separately.
     */
    private static Iterable<Category> toIterable(final List<Category> items) throws Exception {
        return items;
    }

    @Override
    public void setComponent(ScreenComponent screenComponent) {
        screenComponent.inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // All three view types use the big tile layout; any other value throws.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
                return R.layout.item_category_big;
        }
        throw new IllegalStateException("View type not found: " + viewType);
    }

    @Override
    public LifecycleCallbacks getLifecycleCallbacks() {
        return viewModel;
    }
}

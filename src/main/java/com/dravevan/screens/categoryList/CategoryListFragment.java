/*
 * Shows the child categories of one parent category as a two-column grid of small tiles, and sends
 * each tap either to a web link or to a business list. onCreate reads the parent from the fragment
 * arguments and builds the backing list and its adapter. onViewCreated starts the load, binds the
 * layout and attaches that adapter, so the injected repository, scheduler and view model must be
 * set before then. loadCategories keeps the fetched categories whose parent matches the selected
 * category's name and refills the shared list on the main thread, and a MapEvent on the event bus
 * scrolls back to the top.
 */
package com.dravevan.screens.categoryList;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import io.reactivex.Maybe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.R;
import com.dravevan.binding.CategoryListBindingBase;
import com.dravevan.commons.adapters.BindingRecyclerAdapter;
import com.dravevan.commons.adapters.GridLayoutManagerNoIndexOutOfBoundsException;
import com.dravevan.commons.adapters.LayoutResolver;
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
import com.dravevan.screens.businessList.BusinessListActivity;

import java.util.ArrayList;
import java.util.List;

public final class CategoryListFragment extends BaseFragment implements LayoutResolver, Callback<Category> {
    /**
     * Package-private so CategoryListFragmentInjector can assign this and the next two fields;
     * onDetach sets them back to null.
     */
    CategoryViewModel viewModel;
    SchedulerProvider scheduler;
    CategoryListSource repository;
    private CategoryListBindingBase binding;
    /**
     * Backing list shared with the adapter; it is assigned once in onCreate and only mutated after
     * that, so the adapter keeps seeing the same instance.
     */
    private List<Category> categories;
    private BindingRecyclerAdapter<Category> adapter;
    private Category selectedCategory;
    private FirebaseAnalytics analytics;

    /**
     * A category is required: onCreate(Bundle) throws if this argument is missing.
     */
    public static CategoryListFragment newInstance(Category category) {
        CategoryListFragment categoryListFragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putSerializable("SELECTED_CATEGORY", category);
        categoryListFragment.setArguments(args);
        return categoryListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>(0);
        adapter = new BindingRecyclerAdapter<>(categories, this, this);
        selectedCategory = (Category) getArguments().getSerializable("SELECTED_CATEGORY");
        analytics = FirebaseAnalytics.getInstance(requireContext());

        if (selectedCategory == null) {
            throw new NullPointerException("must pass category");
        }
        selectedCategory.setSelected(true);
        analytics.setCurrentScreen(getActivity(), selectedCategory.getName(), null);
    }

    /**
     * Runs on the computation scheduler. flatMapIterable splits each emitted list into single
     * categories, and the filter and map keep the matching ones as type 2. toList then gathers
     * them into one list, which it emits only when fetchCategories completes, and the result is
     * delivered on the main thread. The slug is captured so a retry reloads the same category.
     */
    @SuppressLint("CheckResult")
    private void loadCategories(final String slug) {
        // children of the selected category, all shown as small tiles
        repository
                .fetchCategories()
                .subscribeOn(scheduler.computation())
                .flatMapIterable(CategoryListFragment::toIterable)
                .filter(category -> matchesSlug(slug, category))
                .map(CategoryListFragment::withDisplayType)
                .toList()
                .observeOn(scheduler.mainThread())
                .subscribe(new SingleObserver<List<Category>>() {
                    @Override
                    public void onSuccess(final List<Category> items) {
                        showCategories(items);
                    }

                    private void showCategories(List<Category> items) {
                        // Clearing first makes a retry or a repeated load replace the tiles rather
                        // than append to them.
                        categories.clear();
                        categories.addAll(items);
                        adapter.notifyDataSetChanged();
                        hideProgress();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                        stopDisposables.add(d);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        AppUtils.logError("CategoryListFragment", "Error", e);
                        hideProgress();
                        // The retry action calls loadCategories again with the same slug, which
                        // starts a fresh subscription.
                        showMessageWithAction(R.string.error_no_internet,
                                R.string.action_retry,
                                view -> onRetry(slug, view));
                    }

                    private void onRetry(String category, View view) {
                        loadCategories(category);
                    }
                });
    }

    /**
     * Spaces in the slug become underscores and the comparison ignores case, e.g. slug "Things To
     * Do" becomes "Things_To_Do" and matches a parent of "things_to_do". A category with a null
     * parent throws inside the stream and ends in onError.
     */
    private static boolean matchesSlug(final String slug, final Category category) throws Exception {
        return category.getParent().equalsIgnoreCase(slug.replace(" ", "_"));
    }

    /**
     * Type 2 maps to the small tile layout in getLayoutResId(int); the same object is changed and
     * returned.
     */
    private static Category withDisplayType(final Category category) throws Exception {
        category.setViewType(2);
        return category;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts before the binding is created. Its results go only into the list and the
        // adapter built in onCreate(Bundle).
        loadCategories(selectedCategory.getName());
        binding = DataBindingUtil.bind(view);
        viewModel.category.set(selectedCategory);
        binding.setViewModel(viewModel);
        // Nested scrolling is off so the outer scroll view does the scrolling; the grid below has
        // two columns.
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false);
        binding.recyclerView.setLayoutManager(new GridLayoutManagerNoIndexOutOfBoundsException(getContext(), 2));
        binding.recyclerView.setHasFixedSize(false);
        binding.recyclerView.setAdapter(adapter);

        // stretches the header while the scroll view is pulled down
        binding.scrollView.setOnTouchListener(new SwipeTouchListener(getContext(), 400, new SwipeTouchListener.SwipeListener() {
            private ViewGroup.LayoutParams layoutParams;
            private View childView;
            private int initialHeight = 0;

            @Override
            public void onSwipeStart() {
                // The baseline height is read only at the first start call of a gesture, so
                // repeated start calls keep it.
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
                //do animation

                if (childView != null) {

                    layoutParams = childView.getLayoutParams();
                    // Each call recomputes from the baseline, so values do not accumulate: a
                    // header of 300 with extraHeight 120 becomes 420.
                    layoutParams.height = initialHeight + extraHeight;
                    childView.setLayoutParams(layoutParams);

                }
            }
        }));
        // Only MapEvent instances pass; the event itself is ignored, and scrollToTop reads the
        // binding field.
        stopDisposables.add(EventBus
                .toObservable()
                .filter(e -> e instanceof MapEvent)
                .subscribe(event-> scrollToTop(event)));
    }

    private void scrollToTop(Object event) throws Exception {
        binding.scrollView.fling(0);
        binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onDetach() {
        repository = null;
        viewModel = null;
        scheduler = null;
        binding = null;
        adapter = null;
        selectedCategory = null;
        super.onDetach();
    }

    @Override
    @SuppressLint("CheckResult")
    public void accept(final Category category) {
        // "Events".toLowerCase() is "events" and the test ignores case, so a parent of "Events" or
        // "EVENTS" takes the link branch.
        if (category.getParent().equalsIgnoreCase("Events".toLowerCase())) {
            // The link is parsed and wrapped in an ACTION_VIEW intent on the io scheduler, and
            // startActivity runs on the main thread; a failure in either step is logged rather
            // than thrown.
            Maybe.just(category.getLink())
                    .subscribeOn(Schedulers.io())
                    .map(Uri::parse)
                    .map(CategoryListFragment::toViewIntent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::startActivity,CategoryListFragment::logOpenError);
        } else {
            startActivity(BusinessListActivity.createIntent(getContext(), category));
        }

    }

    private static Intent toViewIntent(final Uri uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        return intent;
    }

    private static void logOpenError(final Throwable e) throws Exception {
        AppUtils.logError("CategoryListFragment", "Error in opening website: ", e);
    }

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
        // All three types share the small tile layout, and loadCategories sets every item to type
        // 2; any other value throws.
        switch (viewType) {
            case 0:
            case 1:
            case 2:
                return R.layout.item_category_small;
        }
        throw new IllegalStateException("View type not found: " + viewType);
    }

    @Override
    public LifecycleCallbacks getLifecycleCallbacks() {
        // Returns the injected view model, which is null after onDetach().
        return viewModel;
    }
}

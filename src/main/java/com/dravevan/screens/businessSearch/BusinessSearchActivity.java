/*
 * Lists a category's businesses and filters them by title as the user types. The list comes
 * through a static field set by createIntent; onCreate reads it on the io scheduler, then every
 * debounced query from the search box, passed on through queryRelay, yields a fresh filtered list
 * that is sorted, numbered and handed to the adapter on the main thread. Rows open the business's
 * details screen.
 */
package com.dravevan.screens.businessSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import com.dravevan.R;
import com.dravevan.binding.CategoryListBinding;
import com.dravevan.commons.adapters.BindingRecyclerAdapter;
import com.dravevan.commons.adapters.LayoutResolver;
import com.dravevan.commons.adapters.LinearLayoutManagerNoIndexOutOfBoundsException;
import com.dravevan.commons.base.BaseActivity;
import com.dravevan.commons.listeners.Callback;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.BusinessViewModel;
import com.dravevan.di.ScreenComponent;
import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxrelay2.PublishRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;

public class BusinessSearchActivity extends BaseActivity implements LayoutResolver, Callback<BusinessViewModel> {
    /**
     * Written by BusinessSearchInjector; the pipeline in onCreate needs it, so injection must come
     * first.
     */
    SchedulerProvider schedulers;
    // Handed over by createIntent, since the list is not put into the intent.
    private static List<BusinessViewModel> pendingBusinesses;
    /**
     * A PublishRelay keeps no past value, so only queries emitted after filterBusinesses
     * subscribes reach the filter.
     */
    private final PublishRelay<String> queryRelay = PublishRelay.create();
    private BindingRecyclerAdapter<BusinessViewModel> adapter;
    /**
     * The adapter's own backing list; showBusinesses refills it in place so the adapter keeps the
     * same reference.
     */
    private List<BusinessViewModel> businesses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CategoryListBinding cellLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_business_search);
        cellLayoutBinding.executePendingBindings();

        Toolbar tb_ = (Toolbar) AppUtils.findView(cellLayoutBinding.getRoot(), R.id.toolbar);
        setupToolbar(tb_, true);

        ViewCompat.setNestedScrollingEnabled(cellLayoutBinding.recyclerView, false);
        cellLayoutBinding.recyclerView.setLayoutManager(new LinearLayoutManagerNoIndexOutOfBoundsException(this));
        cellLayoutBinding.recyclerView.setHasFixedSize(true);
        cellLayoutBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        businesses = new ArrayList<>(0);
        List<BusinessViewModel> businessViewModel = BusinessSearchActivity.pendingBusinesses;
        adapter = new BindingRecyclerAdapter<>(businesses, this, this);
        cellLayoutBinding.recyclerView.setAdapter(adapter);

        cellLayoutBinding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Scrolling away from the top hides the keyboard once; returning to (0,0) shows it on
            // the search box. An event at (0,0) while the flag is already set falls to the else
            // branch and also hides the keyboard.
            boolean wasAtTop;

            {
                wasAtTop = true;
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollX == 0 && scrollY == 0 && !wasAtTop) {
                    AppUtils.setKeyboardVisible(cellLayoutBinding.searchBox, true);
                    wasAtTop = true;
                } else if (wasAtTop) {
                    wasAtTop = false;
                    hideKeyboard();
                }
            }
        });

        // Hidden only by showBusinesses, so it stays until a first result list arrives.
        showProgress();

        String categoryName = getIntent().getStringExtra("extra_category_name");
        // Relies on createIntent having put the name; a missing name throws on toUpperCase.
        cellLayoutBinding.searchBox.setHint(getString(R.string.hint_search_business, categoryName.toUpperCase()));
        cellLayoutBinding.executePendingBindings();

        // A query goes out only after 300 ms without a change, so typing "pizza" quickly sends
        // just "pizza"; the subscription is disposed with preDestroyDisposables.
        Disposable disposable = RxTextView.textChanges(cellLayoutBinding.searchBox)
                .filter(BusinessSearchActivity::isNotNull)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .subscribe(queryRelay, Throwable::printStackTrace);
        preDestroyDisposables.add(disposable);

        // One counter shared across results; numberBusinesses resets it to zero for each new list.
        AtomicInteger businessIndex = new AtomicInteger(0);

        // Sorting by distance after by name works because Collections.sort is stable: A at 5, C at
        // 2 and B at 2 become A, B, C, then B, C, A, so equal distances keep title order.
        Flowable
            .fromCallable(BusinessSearchActivity::getPendingBusinesses)
            .subscribeOn(schedulers.io())
            .compose(bindToLifecycle())
            .flatMap(this::filterBusinesses)
            .map(BusinessSearchActivity::sortByName)
            .doOnNext(BusinessSearchActivity::sortByDistance)
            .doOnNext(businessViewModels -> BusinessSearchActivity.numberBusinesses(businessIndex, businessViewModels))
            .observeOn(schedulers.mainThread())
            .subscribe(this::showBusinesses, BusinessSearchActivity::logError);
    }

    /**
     * Empty when no list was handed over in this process, e.g. after the system recreated it.
     */
    private static List<BusinessViewModel> getPendingBusinesses() throws Exception {
        return BusinessSearchActivity.pendingBusinesses != null ? BusinessSearchActivity.pendingBusinesses : new ArrayList<>(0);
    }

    /**
     * switchMap drops the search for an older query once a newer one arrives, and LATEST keeps
     * only the newest query if the search falls behind.
     */
    private Publisher<List<BusinessViewModel>> filterBusinesses(List<BusinessViewModel> pendingBusinesses) throws Exception {
        return queryRelay
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap(query -> BusinessSearchActivity.searchBusinesses(pendingBusinesses, query));
    }

    private static Publisher<List<BusinessViewModel>> searchBusinesses(
            List<BusinessViewModel> pendingBusinesses,
            String query
                                             ) {
        // toList gathers the matches into one new list per query, so the sorts below do not
        // reorder the handed-over list; no matches give an empty list, which clears the rows.
        return Flowable
                .fromCallable(() -> pendingBusinesses)
                .flatMapIterable(businessViewModels -> businessViewModels)
                .filter(business -> matchesQuery(query, business))
                .toList()
                .toFlowable();
    }

    /**
     * Case-insensitive substring test: title "Blue Door" matches "door"; an empty query is
     * contained in every title, so it matches all businesses.
     */
    private static boolean matchesQuery(String query, BusinessViewModel business) throws Exception {
        String name = business.business.get().getTitle();
        return name.toLowerCase().contains(query.toLowerCase());
    }

    /**
     * Sorts in place and returns the same list. The comparator also sets busy to false on each
     * item it compares; a list of zero or one item is never compared, so its flag is left
     * unchanged.
     */
    private static List<BusinessViewModel> sortByName(List<BusinessViewModel> businesses) throws Exception {
        Collections.sort(
                businesses,
                (ex, tw) -> {
                    ex.busy.set(false);
                    tw.busy.set(false);
                    return ex.business.get().getTitle().compareTo(tw.business.get().getTitle());
                }
                        );
        return businesses;
    }

    /**
     * Ascending by distance; equal distances compare as zero and keep their current order.
     */
    private static int compareByDistance(BusinessViewModel lhs, BusinessViewModel rhs) {
        return Integer.valueOf(lhs.getDistance()).compareTo(rhs.getDistance());
    }

    private static void sortByDistance(List<BusinessViewModel> businesses) throws Exception {
        Collections.sort(businesses, BusinessSearchActivity::compareByDistance);
    }

    /**
     * Runs synchronously on the calling thread: it resets the counter and gives each item its
     * position in the sorted order, so B, C, A receive 0, 1, 2.
     */
    private static void numberBusinesses(
            final AtomicInteger businessIndex,
            List<BusinessViewModel> filteredBusinesses
                                        ) throws Exception {
        Flowable
            .fromCallable(() -> filteredBusinesses)
            .doOnNext(businessViewModels -> businessIndex.set(0))
            .flatMapIterable(businessViewModels -> businessViewModels)
            .doOnNext(businessViewModel -> businessViewModel.count.set(businessIndex.getAndIncrement()))
            .subscribe();
    }

    /**
     * Runs on the main thread through observeOn; the list is replaced before notifyDataSetChanged
     * so the adapter redraws from the new contents.
     */
    private void showBusinesses(List<BusinessViewModel> businesses) throws Exception {
        this.businesses.clear();
        this.businesses.addAll(businesses);
        hideProgress();
        adapter.notifyDataSetChanged();
    }

    /**
     * An error ends the stream, so after it no further queries are filtered; it is only logged.
     */
    private static void logError(Throwable error) throws Exception {
        AppUtils.logError("BusinessSearchActivity", "Error", error);
    }

    /**
     * Callback given to the adapter; opens details only when the view model holds a business.
     */
    @Override public void accept(BusinessViewModel viewModel) {
        if (viewModel.business.get() != null) {
            startActivity(BusinessDetailsActivity.createIntent(
                    this,
                    viewModel.business.get()
                                                              ));
        }
    }

    /**
     * Only view types 2 and 3 have layouts; any other type throws.
     */
    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 2:
                return R.layout.item_business_with_image;
            case 3:
                return R.layout.item_business_without_image;

            default:
                throw new IllegalStateException("View type not found: " + viewType);
        }
    }

    @Override public void setComponent(ScreenComponent component) {
        component.inject(this);
    }

    /**
     * Each call replaces the list left by any earlier call, and the next onCreate reads whichever
     * list was set last; only the category name travels in the intent.
     */
    public static Intent createIntent(Context context, String categoryName, List<BusinessViewModel> businesses) {
        BusinessSearchActivity.pendingBusinesses = businesses;
        Intent intent = new Intent(context, BusinessSearchActivity.class);
        intent.putExtra("extra_category_name", categoryName);
        return intent;
    }

    private static boolean isNotNull(CharSequence it) throws Exception {
        return it != null;
    }
}

package com.dravevan.screens.businessFavorites;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.R;
import com.dravevan.binding.BusinessListBinding;
import com.dravevan.commons.adapters.BindingRecyclerAdapter;
import com.dravevan.commons.adapters.LayoutResolver;
import com.dravevan.commons.adapters.LinearLayoutManagerNoIndexOutOfBoundsException;
import com.dravevan.commons.base.BaseFragment;
import com.dravevan.commons.base.LifecycleCallbacks;
import com.dravevan.commons.listeners.Callback;
import com.dravevan.commons.listeners.SwipeTouchListener;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.Business;
import com.dravevan.business.BusinessRepository;
import com.dravevan.business.BusinessViewModel;
import com.dravevan.category.Category;
import com.dravevan.di.ScreenComponent;
import com.dravevan.events.EventBus;
import com.dravevan.events.model.MapEvent;
import com.dravevan.screens.businessDetails.BusinessDetailsActivity;
import com.dravevan.screens.businessList.BusinessListViewModel;
import com.dravevan.screens.businessSearch.BusinessSearchActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import kotlin.Unit;

/**
 * This class represents is the view(fragment) used for displaying a list of Business Favorites.
 */
public final class BusinessFavoritesFragment extends BaseFragment
    implements BusinessViewModel.FavoriteListener, LayoutResolver, Callback {

  /**
   * Package-private so BusinessFavoritesInjector can assign these four fields; all must be set
   * before the create and view setup callbacks run.
   */
  BusinessListViewModel viewModel;
  RxPermissions permissionManager;
  SchedulerProvider schedulers;
  BusinessRepository repository;
  private GoogleApiClient locationClient;
  private LocationRequest locationRequest;
  private Location lastLocation;
  private BindingRecyclerAdapter<BusinessViewModel> favoritesAdapter;
  private FirebaseAnalytics analytics;
  private BusinessListBinding binding;
  /**
   * Starts at FEATURED, so favorites are ordered by title until the sort button first switches to
   * NEARBY.
   */
  private final BehaviorRelay<Category.CategoryFilter> sortSubject =
      BehaviorRelay.createDefault(Category.CategoryFilter.FEATURED);
  /**
   * The single backing list: it is sorted in place and edited on the ui scheduler, and
   * sortFavorites hands this same instance downstream.
   */
  private final List<BusinessViewModel> favorites = new ArrayList<>(0);

  /**
   * Static factory method for a fragment used for the list display of Business Favorites.
   *
   * @return Returns a fragment used for the list display of Business Favorites.
   */
  public static BusinessFavoritesFragment newInstance() {
    return new BusinessFavoritesFragment();
  }

  @Override public void setComponent(ScreenComponent component) {
    component.inject(this);
  }

  @Override public int getLayoutResId() {
    return R.layout.fragment_child_category_list;
  }

  @Override public LifecycleCallbacks getLifecycleCallbacks() {
    return viewModel;
  }

  /**
   * Only the two positions assigned in createItems are valid here: 2 for advertisers and 3 for all
   * others.
   */
  @Override public int getLayoutResId(int viewType) {
    // Inflate a single business item.
    switch (viewType) {
      case 2:
        return R.layout.item_business_with_image;
      case 3:
        return R.layout.item_business_without_image;
      default:
        throw new IllegalStateException("View type not found: " + viewType);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This fragment is both layout resolver and item callback, so getLayoutResId(int) and accept
    // must match what createItems produces.
    favoritesAdapter = new BindingRecyclerAdapter<>(new ArrayList<>(0), this, this);
    analytics = FirebaseAnalytics.getInstance(requireContext());

    // Set the current category's name and description.
    Category category = new Category();
    category.setDescription(getString(R.string.favorites_my_saved));
    category.setName(getString(R.string.title_favorites));
    category.setSelected(true);
    viewModel.selectedCategory.set(category);

    // Held by destroyDisposables, so the sort stream outlives any single view and keeps serving
    // re-created ones.
    destroyDisposables.add(loadFavorites());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = DataBindingUtil.bind(view);
    binding.setViewModel(viewModel);
    binding.topCard.setOnClickListener(this::openSearch);
    ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false);
    binding.recyclerView.setLayoutManager(new LinearLayoutManagerNoIndexOutOfBoundsException(getContext()));
    binding.recyclerView.setHasFixedSize(true);
    binding.recyclerView.setAdapter(favoritesAdapter);

    // Wrap the adapter before setting it on the list.
    final ScaleInAnimationAdapter wrapperAdapter = new ScaleInAnimationAdapter(favoritesAdapter);
    binding.recyclerView.setAdapter(wrapperAdapter);

    // Setup onTouch to listen for swiping up/down, which will perform an expansion/shrinking
    // of a headerview included inside of the ScrollView.
    binding.scrollView.setOnTouchListener(new SwipeTouchListener(getContext(), 400,
        new SwipeTouchListener.SwipeListener() {
          private View headerView;
          private int headerHeight = 0;

          @Override public void onSwipeStart() {
            // The start height is read once per swipe and cleared when it ends, so offsets are
            // relative to the height the swipe began with: 200 plus an offset of -50 gives 150.
            if (headerView == null) {
              headerView = binding.headerBinding.getRoot();
              headerHeight = headerView.getLayoutParams().height;
            }
          }

          @Override public void onSwipeEnd() {
            headerHeight = 0;
            headerView = null;
          }

          @Override public void onSwipeProgress(final int offset) {
            if (headerView != null) {
              final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
              layoutParams.height = headerHeight + offset;
              headerView.setLayoutParams(layoutParams);
            }
          }
        }));

    observeSortChanges(binding.bottomCard);

    // If permission for location exists, begin receiving location updates.
    // Or we request the permission if its not been granted.
    if (permissionManager.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
      startLocationUpdates();
    } else {
      stopDisposables.add(permissionManager.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
          .subscribe(this::handlePermissionResult));
    }

    // When a map event is posted, scroll to the top of the list.
    stopDisposables.add(EventBus.toObservable()
        .filter(BusinessFavoritesFragment::isBusinessEvent)
        .subscribe(this::resetScroll));
  }

  private void openSearch(View view) {
    startActivity(BusinessSearchActivity.createIntent(getContext(), viewModel.selectedCategory.get().getName(),
        favorites));
  }

  private void handlePermissionResult(Permission pr) throws Exception {
    if (pr.granted) {
      showLongToast(
          getString(R.string.permission_grant_success, getString(R.string.permission_location)));
      startLocationUpdates();
    } else if (pr.shouldShowRequestPermissionRationale) {
      showMessage(getString(R.string.permission_grant_error, getString(R.string.permission_location)));
    } else {
      showMessage(getString(R.string.permission_grant_error_never_ask, getString(R.string.permission_location)));
    }
  }

  private static boolean isBusinessEvent(Object event) throws Exception {
    return event instanceof MapEvent;
  }

  private void resetScroll(Object event) throws Exception {
    // Scroll to the first item.
    binding.scrollView.fling(0);
    binding.scrollView.smoothScrollTo(0, 0);
  }

  private void startLocationUpdates() {
    // If no location request exists yet, create it.
    if (locationRequest == null) {
      locationRequest = new LocationRequest();
      locationRequest.setInterval(60000L);
      locationRequest.setFastestInterval(30000L);
      // High accuracy priority.
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    // If api client didn't exist, then create a new instance and setup connection callbacks
    // and location api.
    if (locationClient == null) {
      // Created lazily, so repeated calls reuse the same client and only repeat the final call.
      locationClient =
          new GoogleApiClient.Builder(getContext()).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override public void onConnected(Bundle bundle) {
                  LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest,
                      location -> updateLastLocation(location));
                }

                @Override public void onConnectionSuspended(int cause) {

                }
              })
              .addApi(LocationServices.API)
              .build();
    }

    locationClient.connect();
  }

  /**
   * Favorites are fetched again on every call; view models are built on the io scheduler and
   * applied on the ui scheduler.
   */
  @Override public void onResume() {
    super.onResume();

    // Retrieve a list of favorites
    destroyViewDisposables.add(
        Flowable.just(repository.getFavorites())
        .subscribeOn(schedulers.io())
        .map(this::createItems)
        .observeOn(schedulers.mainThread())
        .subscribe(this::updateFavorites, BusinessFavoritesFragment::logFetchError));
  }

  /**
   * Content is replaced in place because the sort stream reads this same list instance.
   */
  private void updateFavorites(ArrayList<BusinessViewModel> businesses) throws Exception {
    // Clear the data and re-add all items.
    favorites.clear();
    favorites.addAll(businesses);

    // Re-emit the current sort filter to refresh the list.
    sortSubject.accept(sortSubject.getValue());
  }

  /**
   * Null fixes are dropped so the last known location is kept; while lastLocation is null, sort
   * clicks are ignored.
   */
  private void updateLastLocation(Location location) {
    if (location != null) {
      this.lastLocation = location;
    }
  }

  private static void logFetchError(Throwable throwable) throws Exception {
    AppUtils.logError("BusinessFavoritesListFragment", "Error", throwable);
  }

  /**
   * Each accepted click flips the filter, records it in viewModel.sortOrder, then pushes it into
   * sortSubject, which re-sorts via loadFavorites. Because clicks are dropped without a location,
   * NEARBY is only emitted once lastLocation is set.
   */
  private void observeSortChanges(View view) {
    // Listen to clicks on the sort button.
    // Update the category and list when the sort filter changes.
    RxView.clicks(view)
        .compose(bindToLifecycle())
        .filter(this::isLocationAvailable)
        .map(this::toggleFilter)
        .doOnNext(viewModel.sortOrder::set)
        .subscribe(sortSubject);
  }

  private boolean isLocationAvailable(Unit event) throws Exception {
    // The filter only changes once a location is known.
    return lastLocation != null;
  }

  /**
   * NEARBY turns into FEATURED; any other value, including null, turns into NEARBY.
   */
  private Category.CategoryFilter toggleFilter(Unit event) throws Exception {
    return Category.CategoryFilter.NEARBY.equals(viewModel.sortOrder.get()) ?
        Category.CategoryFilter.FEATURED : Category.CategoryFilter.NEARBY;
  }

  /**
   * Two passes: first by distance or title, then by position. Collections.sort is stable, so the
   * second pass keeps the first order within each group, e.g. advertisers (2) come first, and each
   * group stays nearest-first or by title.
   */
  private Disposable loadFavorites() {
    // Start the sorting stream of favorites listed by name/featured or location.
    return sortSubject
        .toFlowable(BackpressureStrategy.BUFFER)
        .subscribeOn(schedulers.mainThread())
        .map(this::sortFavorites)

        // Sort by item position.
        .doOnNext(BusinessFavoritesFragment::sortByOrder)
        .observeOn(schedulers.mainThread())
        .subscribe(this::updateAdapter, BusinessFavoritesFragment::logError);
  }

  private List sortFavorites(Category.CategoryFilter filter) throws Exception {
    return sortBusinesses(favorites, filter);
  }

  private static void sortByOrder(List l) throws Exception {
    Collections.sort(l, (l1, l2) -> compareByOrder((BusinessViewModel) l1, (BusinessViewModel) l2));
  }

  private static int compareByOrder(BusinessViewModel l1, BusinessViewModel l2) {
    return Integer.valueOf(l1.getViewType()).compareTo(Integer.valueOf(l2.getViewType()));
  }

  private void updateAdapter(List list) throws Exception {
    favoritesAdapter.replaceItems(list);
  }

  private static void logError(Throwable throwable) throws Exception {
    AppUtils.logError("BusinessFavoritesListFragment", "Error", throwable);
  }

  private List<BusinessViewModel> sortBusinesses(List<BusinessViewModel> items,
      Category.CategoryFilter filter) {
    // Sort by distance, or by title.
    if (Category.CategoryFilter.NEARBY.equals(filter)) {
      Collections.sort(items,
          (l1, l2) -> compareByDistance((BusinessViewModel) l1, (BusinessViewModel) l2));
    } else {
      Collections.sort(items,
          (l1, l2) -> compareByName((BusinessViewModel) l1, (BusinessViewModel) l2));
    }
    return items;
  }

  /**
   * Each item gets lastLocation before its distance is read, so distances match the latest fix.
   * busy is set true here and false in compareByName, so it follows the last ordering applied.
   */
  private int compareByDistance(BusinessViewModel l1, BusinessViewModel l2) {
    // Set the businesses location.
    l1.currentLocation.set(lastLocation);
    l2.currentLocation.set(lastLocation);

    // Mark both items for the distance sort.
    l1.busy.set(true);
    l2.busy.set(true);

    return Float.valueOf(l1.distanceMeters.get()).compareTo(Float.valueOf(l2.distanceMeters.get()));
  }

  private static int compareByName(BusinessViewModel l1, BusinessViewModel l2) {
    l1.busy.set(false);
    l2.busy.set(false);
    // String.compareTo is case-sensitive, so "Zoo" sorts before "apple".
    return l1.business.get().getTitle().compareTo(l2.business.get().getTitle());
  }

  private ArrayList<BusinessViewModel> createItems(List<Business> items) {
    ArrayList<BusinessViewModel> data = new ArrayList<>(0);
    BusinessViewModel childCategory;

    // Create a view model for each business.
    for (Business item : items) {
      childCategory = new BusinessViewModel(item, repository, this, analytics);
      // "1".equals also handles a null advertiser value, which maps to 3.
      childCategory.setViewType("1".equals(item.getAdvertiser()) ? 2 : 3);
      childCategory.setListener(this);
      data.add(childCategory);
    }

    Collections.sort(data,
        (l1, l2) -> BusinessFavoritesFragment.compareByViewType(l1, l2));

    return data;
  }

  private static int compareByViewType(BusinessViewModel l1, BusinessViewModel l2) {
    return Integer.valueOf(l1.getViewType()).compareTo(Integer.valueOf(l2.getViewType()));
  }

  /**
   * The client is built lazily, so it does not exist if location updates never started.
   */
  @Override public void onDestroyView() {
    if (locationClient != null) {
      locationClient.disconnect();
    }
    super.onDestroyView();
  }

  @Override public void accept(Object item) {
    openDetails((BusinessViewModel) item);
  }

  /**
   * Called when the {@link Business} item in the list is tapped.
   *
   * @param businessViewModel The business view model.
   */
  public void openDetails(BusinessViewModel businessViewModel) {
    if (businessViewModel.business.get() != null) {
      startActivity(
          BusinessDetailsActivity.createIntent(getContext(),
              businessViewModel.business.get()));
    }
  }

  @Override public void onFavoriteChanged(BusinessViewModel favorite) {
    // The index found in favorites is reused for the adapter, so both must list rows in the same
    // order, as they do after each sort pass.
    int position = 0;
    for (BusinessViewModel row: favorites){
      if (favorite.business.get().getId() == row.business.get().getId()) {
        if (position <= favorites.size() - 1) {
          // Remove the Business from the list of favorites
          favorites.remove(position);
          break;
        }
      }
      position++;
    }

    // Remove the favorite from the interface.
    favoritesAdapter.removeItem(position);

    // After a very quick animation, reload the list.
    new Handler().postDelayed(this::reloadSortedList, 800);
  }

  private void reloadSortedList() {
    sortSubject.accept(sortSubject.getValue());
  }
}

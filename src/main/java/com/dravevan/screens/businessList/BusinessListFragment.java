/*
 * Shows one category's businesses, with spotlight and featured entries held in the view model's
 * own list and the rest in a RecyclerView. loadBusinesses collects what the repository emits for
 * the category into one list of BusinessViewModel and pushes it into businessesSubject.
 * subscribeToBusinesses pairs each pushed list with sortSubject, sorts it by title or distance,
 * groups it by view type, numbers it and copies it into the adapter's list. Bottom-card taps
 * toggle the sort between FEATURED and NEARBY, and a tap only passes once a location fix exists.
 * The fix comes from GoogleApiClient after the location permission is granted. The injected fields
 * must be set before onCreate, and onDetach clears them.
 */
package com.dravevan.screens.businessList;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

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
import com.dravevan.screens.businessSearch.BusinessSearchActivity;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.reactivestreams.Publisher;

/**
 * Serves as the adapter's LayoutResolver, mapping view types to layouts, and as its item-click
 * Callback.
 */
public final class BusinessListFragment extends BaseFragment implements LayoutResolver, Callback<BusinessViewModel>{
  private BusinessListBinding binding;
  private BindingRecyclerAdapter<BusinessViewModel> adapter;
  /**
   * Handed to the adapter at construction; updateBusinesses refills this same list object rather
   * than replacing it.
   */
  private List<BusinessViewModel> businesses;
  /**
   * Stays null until the first non-null fix arrives, and while it is null every bottom-card tap is
   * filtered out.
   */
  private Location lastLocation;
  private GoogleApiClient googleApiClient;
  BusinessRepository repository;
  SchedulerProvider schedulers;
  BusinessListViewModel viewModel;
  RxPermissions rxPermissions;
  private LocationRequest locationRequest;
  /**
   * Starts at FEATURED, so a pushed list is sorted and shown without waiting for a tap.
   */
  private final BehaviorRelay<Category.CategoryFilter> sortSubject = BehaviorRelay.createDefault(Category.CategoryFilter.FEATURED);
  /**
   * The default empty list means the first emission clears the adapter before loading finishes.
   */
  private final BehaviorRelay<List<BusinessViewModel>> businessesSubject = BehaviorRelay.createDefault(new ArrayList<BusinessViewModel>(0));
  private FirebaseAnalytics analytics;
  /**
   * Holds only permission-request subscriptions.
   */
  List<Disposable> subscriptions = new ArrayList<>();

  @SuppressLint("MissingPermission") @Override public void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);

    businesses = new ArrayList<>(0);
    adapter = new BindingRecyclerAdapter<>(businesses, this, this);
    // If assertions are off, a missing argument bundle shows up as a NullPointerException on the
    // next line.
    assert getArguments() != null;
    final Serializable serializable = getArguments().getSerializable("SELECTED_CATEGORY");
    final Category category = (Category) serializable;
    if(category == null){
      throw new NullPointerException("must pass selected category");
    }
    category.setSelected(true);
    // Needs viewModel injected already; a null here throws before anything is shown.
    viewModel.selectedCategory.set(category);
    analytics = FirebaseAnalytics.getInstance(getActivity());
    // The category name is recorded as the analytics screen name.
    analytics.setCurrentScreen(getActivity(), category.getName(), null);
  }

  @SuppressLint("CheckResult")
  private void loadBusinesses(final String category){
    // Cleared on every call, retries included, so featured entries gathered by an earlier attempt
    // are not added twice.
    viewModel.businesses.clear();
    // Featured and spotlight businesses go to the view model's own list and are left out of the main list
    repository.observeCategory(category)
        .subscribeOn(schedulers.computation())
        .flatMapIterable(list -> flattenList(list))
        .doOnNext(business -> addBusinessToList(category, business))
        .filter(this::shouldInclude)
        .map(this::createViewModel)
        .doOnNext(BusinessListFragment::updateViewType)
        .toList()
        .observeOn(schedulers.mainThread())
        .subscribe(new SingleObserver<List<BusinessViewModel>>(){

          @Override public void onSubscribe(Disposable disposable){
            // Registering with stopDisposables ends this load together with the fragment's other
            // stop-scoped streams.
            stopDisposables.add(disposable);
            showProgress();
          }

          @Override public void onSuccess(List<BusinessViewModel> value){
            // The list goes to businessesSubject, and subscribeToBusinesses sorts it and shows it.
            businessesSubject.accept(value);
            hideProgress();
          }

          @Override public void onError(Throwable throwable){
            AppUtils.logError("BusinessListFragment", "Error", throwable);
            hideProgress();
            // The retry action reloads with the same category tid.
            showMessageWithAction(R.string.error_no_internet, R.string.action_retry, this::retry);
          }

          private void retry(View v){
            loadBusinesses(category);
          }
        });
  }

  /**
   * Runs for every business before shouldInclude filters it, so featured entries are recorded even
   * though they are then left out of the main list.
   */
  private void addBusinessToList(String category, Business business) throws Exception{
    addFeaturedBusiness(business, category);
  }

  /**
   * Builds a fresh model per business; shouldInclude and addFeaturedBusiness also build their own
   * instances.
   */
  private BusinessViewModel createViewModel(Business business) throws Exception{
    return new BusinessViewModel(business, repository, this, analytics);
  }

  // View type 2 shows the business with an image, 3 without
  private static void updateViewType(BusinessViewModel businessViewModel) throws Exception{
    // Only advertiser "1" gets the image layout; the value must stay 2 or 3 because
    // getLayoutResId(int) throws for anything else.
    businessViewModel.setViewType("1".equals(businessViewModel.business.get().getAdvertiser()) ? 2 : 3);
  }

  /**
   * The counter is shared across emissions, so resetCounter restarts it at zero each time. Because
   * flatMap is used rather than switchMap, earlier inner sort streams stay subscribed, and one
   * sort change emits once per list pushed so far. Whichever emission updateBusinesses receives
   * last is what the adapter shows.
   */
  private Disposable subscribeToBusinesses(){
    final AtomicInteger counter = new AtomicInteger(0);
    return businessesSubject
        .toFlowable(BackpressureStrategy.LATEST)
        .subscribeOn(schedulers.io())
        .flatMap(this::buildFeaturedStream)
        .doOnNext(BusinessListFragment::sortByViewType)
        .doOnNext(list -> resetCounter(counter, list))
        .doOnNext(list -> assignIndices(counter, list))
        .observeOn(schedulers.mainThread())
        .subscribe(this::updateBusinesses, BusinessListFragment::logError);
  }

  private Publisher<List<BusinessViewModel>> buildFeaturedStream(List<BusinessViewModel> list) throws Exception{
    // Re-sorts the same list whenever the sort changes; BehaviorRelay replays the current sort, so
    // a new list is sorted at once.
    return sortSubject.toFlowable(BackpressureStrategy.LATEST).map(sortOrder -> sortBusinesses(list, sortOrder));
  }

  /**
   * Sorts the given list in place and returns it. Any value other than NEARBY, including FEATURED,
   * sorts by title.
   */
  private List<BusinessViewModel> sortBusinesses(List<BusinessViewModel> list, Category.CategoryFilter sortOrder) throws Exception{
    if(Category.CategoryFilter.NEARBY.equals(sortOrder)){
      Collections.sort(list, (l1, l2)->compareByDistance(l1, l2));
    }
    else{
      Collections.sort(list, (l1, l2)->compareByName(l1, l2));
    }
    return list;
  }

  private int compareByDistance(BusinessViewModel l1, BusinessViewModel l2){
    // Every compared item gets the latest fix before distanceMeters is read. A one-item list is
    // never compared, so its location and busy flag are left unchanged.
    l1.currentLocation.set(lastLocation);
    l2.currentLocation.set(lastLocation);
    l1.busy.set(true);
    l2.busy.set(true);
    return Float.valueOf(l1.distanceMeters.get()).compareTo(l2.distanceMeters.get());
  }

  private static int compareByName(BusinessViewModel l1, BusinessViewModel l2){
    l1.busy.set(false);
    l2.busy.set(false);
    // Plain String order is case-sensitive, so "Zebra" sorts before "apple".
    return l1.business.get().getTitle().compareTo(l2.business.get().getTitle());
  }

  /**
   * View type 2 sorts before 3, so image rows come first.
   */
  private static int compareByViewType(BusinessViewModel l1, BusinessViewModel l2){
    final Integer index = l1.getViewType();
    return index.compareTo(l2.getViewType());
  }

  private static void sortByViewType(List<BusinessViewModel> list) throws Exception{
    // Collections.sort is stable, so items sharing a view type keep the title or distance order
    // from the previous step. For example, [B3, A2, C3] becomes [A2, B3, C3].
    Collections.sort(list, (l1, l2)->compareByViewType(l1, l2));
  }

  private static void resetCounter(AtomicInteger counter, List<BusinessViewModel> list) throws Exception{
    // The list is unused; this only restarts numbering at zero for the next list.
    counter.set(0);
  }

  private static void assignIndices(AtomicInteger counter, List<BusinessViewModel> list) throws Exception{
    // With no scheduler, this runs synchronously inside doOnNext, so every count is set before
    // observeOn hands the list to the main thread. For three items the counts are 0, 1 and 2.
    Flowable.fromCallable(()-> asList(list))
        .flatMapIterable(list1 -> asIterable(list1))
        .doOnNext(businessViewModel -> assignIndex(counter, businessViewModel))
        .subscribe();
  }

  private static void assignIndex(AtomicInteger counter, BusinessViewModel businessViewModel) throws Exception{
    businessViewModel.count.set(counter.getAndIncrement());
  }

  private void updateBusinesses(List<BusinessViewModel> list){
    // Runs on the main thread. It clears and refills the list the adapter holds, then redraws
    // every row.
    businesses.clear();
    businesses.addAll(list);
    adapter.notifyDataSetChanged();
  }

  private static void logError(Throwable e){
    AppUtils.logError("BusinessListFragment", "Error", e);
  }

  /**
   * A business with no advertiser type is always kept. Any Spotlight or Featured mark drops it;
   * unlike addFeaturedBusiness, these checks ignore the category. The contains check depends on
   * BusinessViewModel equality.
   */
  private boolean shouldInclude(Business business){
    if(business.getAdvertiserType() == null){
      return true;
    }
    else{
      if(viewModel.businesses.contains(new BusinessViewModel(business, repository, this, analytics))){
        return false;
      }
      else if(business.getAdvertiserType().contains("Spotlight")){
        return false;
      }
      else if(business.getAdvertiserType().contains("Featured")){
        return false;
      }
    }
    return true;
  }

  private void addFeaturedBusiness(final Business business, final String category){
    if(business.getAdvertiserType() != null){
      // Substring match on the tid. A business marked for other categories only is not added here.
      if(business.getAdvertiserType().contains(category)){
        // Spotlight is tested first, so a type mentioning both Spotlight and Featured counts as
        // spotlight.
        if(business.getAdvertiserType().contains("Spotlight")){
          business.setFavorite(true);
          // Inserting at index 0 puts spotlight entries ahead of featured ones in reverse arrival
          // order. Spotlights A then B give [B, A, featured…].
          viewModel.businesses.add(0, new BusinessViewModel(business, repository, this, analytics));
        }
        else if(business.getAdvertiserType().contains("Featured")){
          viewModel.businesses.add(new BusinessViewModel(business, repository, this, analytics));
        }
      }
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);

    // The load starts before subscribeToBusinesses subscribes, which is fine because BehaviorRelay
    // replays the latest list to the later subscriber.
    loadBusinesses(viewModel.selectedCategory.get().getTid());

    binding = DataBindingUtil.bind(view);
    binding.setViewModel(viewModel);

    binding.topCard.setOnClickListener(this::onSearchClicked);

    // The list sits inside scrollView, which does the scrolling.
    ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false);
    binding.recyclerView.setLayoutManager(new LinearLayoutManagerNoIndexOutOfBoundsException(getContext()));
    binding.recyclerView.setAdapter(adapter);

    // Dragging the list stretches the header and restores its height when released
    binding.scrollView.setOnTouchListener(new SwipeTouchListener(getContext(), 400, new SwipeTouchListener.SwipeListener(){
      private ViewGroup.LayoutParams lp;
      private View headerView;
      // The header's resting height, captured at swipe start and restored at swipe end.
      private int headerHeight = 0;

      @Override public void onSwipeStart(){
        if(headerView == null){
          headerView = binding.headerBinding.getRoot();
          // Read only when a swipe begins with no header cached, so the stretched height from a
          // swipe in progress is never taken as the resting one.
          headerHeight = headerView.getLayoutParams().height;
        }
      }

      @Override public void onSwipeEnd(){
        if(headerView != null){
          lp = headerView.getLayoutParams();
          lp.height = headerHeight;
          headerView.setLayoutParams(lp);
        }
        // Reset so the next swipe reads the height again.
        headerHeight = 0;
        headerView = null;
      }

      @Override public void onSwipeProgress(int progress){
        if(headerView != null){
          lp = headerView.getLayoutParams();
          // Progress is added to the resting height; a 200 px header with progress 50 becomes 250
          // px.
          lp.height = headerHeight + progress;
          headerView.setLayoutParams(lp);
        }
      }
    }));

    stopDisposables.add(subscribeToBusinesses());
    // Taps pass only while a sort is set, and debounce keeps only the last tap of a burst within
    // 200 ms. The tap then needs a location fix, is toggled, is stored in the view model and
    // drives sortSubject. Switching back to FEATURED also needs a fix, because that filter runs
    // before the toggle.
    stopDisposables.add(RxView.clicks(binding.bottomCard)
        .filter(this::isSortSelected)
        .debounce(200L, TimeUnit.MILLISECONDS)
        .filter(this::shouldRefreshLocation)
        .map(this::toSortOrder)
        .doOnNext(viewModel.sortOrder::set)
        .subscribe(sortSubject));

    // Location updates start at once when permission is already held; otherwise the permission is
    // requested now.
    if(rxPermissions.isGranted("android.permission.ACCESS_FINE_LOCATION")){
      startLocationUpdates();
    }
    else{
      requestLocationPermission();
    }

    // Any MapEvent on the bus scrolls the list back to the top.
    stopDisposables.add(EventBus.toObservable()
        .filter(BusinessListFragment::isRefreshEvent)
        .subscribe(this::scrollToTop));
  }

  private void onSearchClicked(View view){
    // Passes only the main list; spotlight and featured entries are not included.
    startActivity(BusinessSearchActivity.createIntent(getContext(), viewModel.selectedCategory.get().getName(), businesses));
  }

  /**
   * sortOrder starts at FEATURED, so this passes unless something clears it.
   */
  private boolean isSortSelected(Unit event) throws Exception{
    return viewModel.sortOrder.get() != null;
  }

  /**
   * Three cases: no fix and no permission requests the permission; with permission, updates are
   * started again; a fix without permission does nothing more. Only the presence of a fix decides
   * whether the tap goes on.
   */
  private boolean shouldRefreshLocation(Unit event) throws Exception{
    if(lastLocation == null && !hasLocationPermission()){
      requestLocationPermission();
    }
    else if(hasLocationPermission()){
      startLocationUpdates();
    }
    return lastLocation != null;
  }

  private Category.CategoryFilter toSortOrder(Unit event) throws Exception{
    // Toggles: NEARBY becomes FEATURED, and FEATURED or any other value becomes NEARBY.
    return Category.CategoryFilter.NEARBY.equals(viewModel.sortOrder.get()) ? Category.CategoryFilter.FEATURED : Category.CategoryFilter.NEARBY;
  }

  private static boolean isRefreshEvent(Object object) throws Exception{
    return object instanceof MapEvent;
  }

  private void scrollToTop(Object event) throws Exception{
    binding.scrollView.fling(0);
    binding.scrollView.smoothScrollTo(0, 0);
  }

  private boolean hasLocationPermission(){
    // Asks the application context directly, while onViewCreated checks the same permission
    // through rxPermissions.
    return activity.getApplicationContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
  }

  private void requestLocationPermission(){
    // requestEach emits one Permission result for the single requested name.
    final Disposable disposable = rxPermissions
        .requestEach("android.permission.ACCESS_FINE_LOCATION")
        .subscribe(this::handlePermissionResult);
    // Kept apart from stopDisposables and disposed in onDestroyView().
    subscriptions.add(disposable);
  }

  /**
   * Granted shows a toast and starts updates. A denial that still allows a rationale shows the
   * retry message, and any other denial shows the never-ask message.
   */
  private void handlePermissionResult(Permission result) throws Exception{
    final String permissionName = getString(R.string.permission_location);
    if(result.granted){
      String message = getString(R.string.permission_grant_success, new Object[]{permissionName});
      showLongToast(message);
      startLocationUpdates();
    }
    else if(result.shouldShowRequestPermissionRationale){
      showMessage(getString(R.string.permission_grant_error, new Object[]{permissionName}));
    }
    else{
      showMessage(getString(R.string.permission_grant_error_never_ask, new Object[]{permissionName}));
    }
  }

  private void startLocationUpdates(){
    // Built once: an update every 60 s, none faster than 30 s, at high accuracy.
    if(locationRequest == null){
      locationRequest = new LocationRequest();
      locationRequest.setInterval(60000L);
      locationRequest.setFastestInterval(30000L);
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    // The client is built once and reused; connect is still called each time this runs.
    if(googleApiClient == null){
      googleApiClient = new GoogleApiClient.Builder(getContext())
          .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks(){

            @SuppressLint("MissingPermission") @Override public void onConnected(Bundle bundle){
              // Updates are requested only once the connection completes, since they need a
              // connected client.
              LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this::updateLastLocation);
            }

            @Override public void onConnectionSuspended(int i){

            }

            private void updateLastLocation(Location location){
              // Null fixes are ignored, so the last known location is kept.
              if(location != null){
                lastLocation = location;
              }
            }

          })
          .addApi(LocationServices.API)
          .build();
    }
    googleApiClient.connect();
  }

  @Override public int getLayoutResId(){
    return R.layout.fragment_child_category_list;
  }

  @Override public LifecycleCallbacks getLifecycleCallbacks(){
    // The view model extends LifecycleDisposables and receives the fragment's lifecycle callbacks.
    return viewModel;
  }

  @Override public void setComponent(ScreenComponent screenComponent){
    screenComponent.inject(this);
  }

  @Override public int getLayoutResId(int position){
    // The value matched here is the view type set by updateViewType.
    switch(position){
      case 2:
        return R.layout.item_business_with_image;
      case 3:
        return R.layout.item_business_without_image;
    }
    throw new IllegalStateException("View type not found: " + position);
  }

  @Override public void accept(BusinessViewModel businessViewModel){
    // An item click opens the details screen for that row's business.
    startActivity(BusinessDetailsActivity.createIntent(getContext(), businessViewModel.business.get()));
  }

  @Override public void onDestroyView(){
    // Disconnects the location client and ends any pending permission requests before the view
    // goes away.
    if(googleApiClient != null){
      googleApiClient.disconnect();
    }
    for(Disposable subscription : subscriptions){
      subscription.dispose();
    }
    super.onDestroyView();
  }

  @Override public void onDetach(){
    // Clears the injected fields, so a later attach needs fresh injection before onCreate runs
    // again.
    repository = null;
    viewModel = null;
    rxPermissions = null;
    schedulers = null;
    binding = null;
    adapter = null;
    businesses = null;
    lastLocation = null;
    super.onDetach();
  }

  /**
   * The argument key must match the one onCreate(Bundle) reads.
   */
  public static BusinessListFragment newInstance(Category category){
    final BusinessListFragment businessListFragment = new BusinessListFragment();
    final Bundle args = new Bundle();
    args.putSerializable("SELECTED_CATEGORY", category);
    businessListFragment.setArguments(args);
    return businessListFragment;
  }


  /**
   * These three helpers return their argument unchanged; they only supply the types that
   * fromCallable and flatMapIterable expect.
   */
  private static Iterable<BusinessViewModel> asIterable(List<BusinessViewModel> list) throws Exception{
    return list;
  }


  private static List<BusinessViewModel> asList(List<BusinessViewModel> list) throws Exception{
    return list;
  }

  private static Iterable<Business> flattenList(List<Business> list) throws Exception{
    return list;
  }
}

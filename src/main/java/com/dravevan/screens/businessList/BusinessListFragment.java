package com.dravevan.screens.businessList;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.h.u;
import androidx.databinding.g_2;

import c.b.d.e_2;
import c.b.d.h;
import c.b.q;

import com.google.android.gms.common.api.f_2;
import com.google.android.gms.location.LocationRequest;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lists one category's businesses: featured and spotlight entries go to the view model, the rest
 * to the recycler, sorted by title or distance.
 */
public final class BusinessListFragment extends BaseFragment implements LayoutResolver, Callback<BusinessViewModel>{
  private BusinessListBinding binding;
  private BindingRecyclerAdapter<BusinessViewModel> adapter;
  private List<BusinessViewModel> businesses;
  private Location lastLocation;
  private com.google.android.gms.common.api.f_2 googleApiClient;
  BusinessRepository repository;
  SchedulerProvider preferences;
  BusinessListViewModel viewModel;
  com.c.a.b_2 rxPermissions;
  private LocationRequest locationRequest;
  private final com.a.b.b_2<Category.CategoryFilter> sortSubject = com.a.b.b_2.a(Category.CategoryFilter.FEATURED);
  private final com.a.b.b_2<List<BusinessViewModel>> businessesSubject = com.a.b.b_2.a(new ArrayList<BusinessViewModel>(0));
  private FirebaseAnalytics analytics;
  List<c.b.b.b_2> subscriptions = new ArrayList<>();

  @SuppressLint("MissingPermission") @Override public void a(Bundle savedInstanceState){
    super.a(savedInstanceState);

    businesses = new ArrayList<>(0);
    adapter = new BindingRecyclerAdapter<>(businesses, this, this);
    assert j() != null;
    final Serializable serializable = j().getSerializable("SELECTED_CATEGORY");
    final Category category = (Category) serializable;
    // The category is mandatory; failing here exposes a missing newInstance argument instead of a
    // later null dereference.
    if(category == null){
      throw new NullPointerException("must pass selected category");
    }
    category.setSelected(true);
    viewModel.selectedCategory.a(category);
    analytics = FirebaseAnalytics.getInstance(p());
    analytics.setCurrentScreen(p(), category.getName(), null);
  }

  @SuppressLint("CheckResult")
  private void loadBusinesses(final String category){
    // Cleared first so a retry does not keep featured entries from the previous attempt.
    viewModel.businesses.clear();
    // Featured and spotlight businesses go to the view model's own list and are left out of the main list
    repository.observeCategory(category)
        .b(preferences.computation())
        .b(list -> flattenList(list))
        .a((e_2<Business>) business -> addBusinessToList(category, business))
        .a((h<Business>) this::shouldInclude)
        .c(this::createViewModel)
        .a(BusinessListFragment::updatePosition)
        .g()
        .c(new q<List<BusinessViewModel>>(){

          @Override public void a(c.b.b.b_2 disposable){
            stopDisposables.a(disposable);
            showProgress();
          }

          @Override public void c_(List<BusinessViewModel> value){
            businessesSubject.accept(value);
            hideProgress();
          }

          @Override public void a(Throwable throwable){
            AppUtils.logError("BusinessListFragment", "Error", throwable);
            hideProgress();
            showMessageWithAction(R.string.error_no_internet, R.string.action_retry, this::retry);
          }

          // Reloads the same category, which clears the featured list again.
          private void retry(View v){
            loadBusinesses(category);
          }
        });
  }

  /**
   * Runs for each business before shouldInclude, so the view model's list is filled before that
   * filter checks it.
   */
  private void addBusinessToList(String category, Business business) throws Exception{
    addFeaturedBusiness(business, category);
  }

  private BusinessViewModel createViewModel(Business business) throws Exception{
    return new BusinessViewModel(business, repository, this, analytics);
  }

  // View type 2 shows the business with an image, 3 without
  private static void updatePosition(BusinessViewModel businessViewModel) throws Exception{
    // Only advertiser "1" gets the image layout; the value must stay 2 or 3 because
    // getItemLayoutResId throws for anything else.
    businessViewModel.setViewType("1".equals(businessViewModel.business.b().getAdvertiser()) ? 2 : 3);
  }

  /**
   * Each list is sorted by the current order, then by view type, and is sorted again whenever the
   * order changes. Collections.sort is stable, so title or distance order holds within each view
   * type.
   */
  private c.b.b.b_2 subscribeToBusinesses(){
    // Shared across emissions, so it is reset before each numbering pass.
    final AtomicInteger counter = new AtomicInteger(0);
    return businessesSubject
        .a(c.b.a_2.LATEST)
        .b(preferences.io())
        .a((c.b.d.f_2<List<BusinessViewModel>, org.a.a_2<List<BusinessViewModel>>>) this::buildFeaturedStream)
        .a(BusinessListFragment::sortByIndex)
        .a((e_2<List<BusinessViewModel>>) list -> resetCounter(counter, list))
        .a((e_2<List<BusinessViewModel>>) list -> assignIndices(counter, list))
        .a(preferences.mainThread())
        .a(this::updateBusinesses, BusinessListFragment::logError);
  }

  private org.a.a_2<List<BusinessViewModel>> buildFeaturedStream(List<BusinessViewModel> list) throws Exception{
    return sortSubject.a(c.b.a_2.LATEST).c(sortOrder -> sortBusinesses(list, sortOrder));
  }

  private List<BusinessViewModel> sortBusinesses(List<BusinessViewModel> list, Category.CategoryFilter sortOrder) throws Exception{
    // Sorts the given list in place and returns the same instance.
    if(Category.CategoryFilter.NEARBY.equals(sortOrder)){
      Collections.sort(list, (l1, l2)->compareByDistance(l1, l2));
    }
    else{
      Collections.sort(list, (l1, l2)->compareByName(l1, l2));
    }
    return list;
  }

  /**
   * Sets location and busy on every item it compares. NEARBY is only reached through the sort
   * toggle, which requires lastLocation to be non-null.
   */
  private int compareByDistance(BusinessViewModel l1, BusinessViewModel l2){
    l1.currentLocation.a(lastLocation);
    l2.currentLocation.a(lastLocation);
    l1.busy.a(true);
    l2.busy.a(true);
    return Float.valueOf(l1.distanceMeters.b()).compareTo(l2.distanceMeters.b());
  }

  private static int compareByName(BusinessViewModel l1, BusinessViewModel l2){
    // Clears the busy flag a distance sort may have set.
    l1.busy.a(false);
    l2.busy.a(false);
    // Case-sensitive: "Zoo" sorts before "apple" because uppercase letters have lower code points.
    return l1.business.b().getTitle().compareTo(l2.business.b().getTitle());
  }

  private static int compareByIndex(BusinessViewModel l1, BusinessViewModel l2){
    // 2 sorts before 3, so rows with images come first.
    final Integer index = l1.getViewType();
    return index.compareTo(l2.getViewType());
  }

  private static void sortByIndex(List<BusinessViewModel> list) throws Exception{
    Collections.sort(list, (l1, l2)->compareByIndex(l1, l2));
  }

  private static void resetCounter(AtomicInteger counter, List<BusinessViewModel> list) throws Exception{
    // Restarts numbering at 0 for each list; a three-item list gets indices 0, 1, 2.
    counter.set(0);
  }

  /**
   * Numbers items in their final order, after the view-type sort.
   */
  private static void assignIndices(AtomicInteger counter, List<BusinessViewModel> list) throws Exception{
    c.b.c_2.a((Callable<List<BusinessViewModel>>) ()-> asList(list))
        .b(list1 -> asIterable(list1))
        .a((e_2<BusinessViewModel>) businessViewModel -> assignIndex(counter, businessViewModel))
        .f();
  }

  private static void assignIndex(AtomicInteger counter, BusinessViewModel businessViewModel) throws Exception{
    businessViewModel.index.b(counter.getAndIncrement());
  }

  /**
   * The adapter was built with this same list instance, so it is refilled in place rather than
   * replaced.
   */
  private void updateBusinesses(List<BusinessViewModel> list){
    businesses.clear();
    businesses.addAll(list);
    adapter.c();
  }

  private static void logError(Throwable e){
    AppUtils.logError("BusinessListFragment", "Error", e);
  }

  /**
   * Entries with no advertiser type are always kept. Spotlight or Featured entries are dropped
   * even when their type does not mention this category.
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

  /**
   * Only types naming this category are added. Spotlight is marked favorite and goes to the front,
   * Featured is appended, and Spotlight wins if both words appear.
   */
  private void addFeaturedBusiness(final Business business, final String category){
    if(business.getAdvertiserType() != null){
      if(business.getAdvertiserType().contains(category)){
        if(business.getAdvertiserType().contains("Spotlight")){
          business.setFavorite(true);
          viewModel.businesses.add(0, new BusinessViewModel(business, repository, this, analytics));
        }
        else if(business.getAdvertiserType().contains("Featured")){
          viewModel.businesses.add(new BusinessViewModel(business, repository, this, analytics));
        }
      }
    }
  }

  @Override public void a(View view, Bundle savedInstanceState){
    super.a(view, savedInstanceState);

    loadBusinesses(viewModel.selectedCategory.b().getTid());

    binding = g_2.a(view);
    binding.setViewModel(viewModel);

    binding.topCard.setOnClickListener(this::onSearchClicked);

    u.c(binding.recyclerView, false);
    binding.recyclerView.setLayoutManager(new LinearLayoutManagerNoIndexOutOfBoundsException(m()));
    binding.recyclerView.setAdapter(adapter);

    // Dragging the list stretches the header and restores its height when released
    binding.scrollView.setOnTouchListener(new SwipeTouchListener(m(), 400, new SwipeTouchListener.SwipeListener(){
      private ViewGroup.LayoutParams lp;
      private View headerView;
      // Read once per gesture so progress adds to the resting height instead of compounding; a
      // resting height of 200 with progress 50 gives 250.
      private int headerHeight = 0;

      @Override public void onSwipeStart(){
        if(headerView == null){
          headerView = binding.headerBinding.f();
          headerHeight = headerView.getLayoutParams().height;
        }
      }

      @Override public void onSwipeEnd(){
        if(headerView != null){
          lp = headerView.getLayoutParams();
          lp.height = headerHeight;
          headerView.setLayoutParams(lp);
        }
        // Reset so the next gesture reads the height afresh.
        headerHeight = 0;
        headerView = null;
      }

      @Override public void onSwipeProgress(int progress){
        if(headerView != null){
          lp = headerView.getLayoutParams();
          lp.height = headerHeight + progress;
          headerView.setLayoutParams(lp);
        }
      }
    }));

    stopDisposables.a(subscribeToBusinesses());
    // The sort card toggles the order. The new order is written to the view model before it
    // reaches sortSubject, so the bound value changes before the re-sort.
    stopDisposables.a(com.a.a.b.a_2.a(binding.bottomCard)
        .a((h<e.a_2>) this::isSortSelected)
        .a(200L, TimeUnit.MILLISECONDS)
        .a((h<e.a_2>) this::shouldRefreshLocation)
        .b(this::toSortOrder)
        .a((e_2<Category.CategoryFilter>) viewModel.sortOrder::a)
        .b((e_2<Category.CategoryFilter>) sortSubject));

    if(rxPermissions.a("android.permission.ACCESS_FINE_LOCATION")){
      startLocationUpdates();
    }
    else{
      requestLocationPermission();
    }

    stopDisposables.a(EventBus.toObservable()
        .a((h<Object>) BusinessListFragment::isRefreshEvent)
        .b((e_2<Object>) this::scrollToTop));
  }

  private void onSearchClicked(View view){
    a(BusinessSearchActivity.createIntent(m(), viewModel.selectedCategory.b().getName(), businesses));
  }

  private boolean isSortSelected(e.a_2 event) throws Exception{
    return viewModel.sortOrder.b() != null;
  }

  private boolean shouldRefreshLocation(e.a_2 event) throws Exception{
    // A click with no location and no permission asks for permission; with permission it restarts
    // updates. The click passes only once a location is known.
    if(lastLocation == null && !hasLocationPermission()){
      requestLocationPermission();
    }
    else if(hasLocationPermission()){
      startLocationUpdates();
    }
    return lastLocation != null;
  }

  private Category.CategoryFilter toSortOrder(e.a_2 event) throws Exception{
    // NEARBY switches back to FEATURED; any other value switches to NEARBY.
    return Category.CategoryFilter.NEARBY.equals(viewModel.sortOrder.b()) ? Category.CategoryFilter.FEATURED : Category.CategoryFilter.NEARBY;
  }

  private static boolean isRefreshEvent(Object object) throws Exception{
    return object instanceof MapEvent;
  }

  /**
   * A MapEvent on the bus returns the list to the top.
   */
  private void scrollToTop(Object event) throws Exception{
    binding.scrollView.f(0);
    binding.scrollView.c(0, 0);
  }

  private boolean hasLocationPermission(){
    return activity.getApplicationContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
  }

  private void requestLocationPermission(){
    final c.b.b.b_2 disposable = rxPermissions
        .d("android.permission.ACCESS_FINE_LOCATION")
        .b((e_2<com.c.a.a_2>) this::handlePermissionResult);
    // Kept apart from stopDisposables and disposed in h().
    subscriptions.add(disposable);
  }

  private void handlePermissionResult(com.c.a.a_2 result) throws Exception{
    final String permissionName = b_(R.string.permission_location);
    // Only the first outcome starts location updates; the other two show different errors.
    if(result.b){
      String message = a(R.string.permission_grant_success, new Object[]{permissionName});
      showSuccessMessage(message);
      startLocationUpdates();
    }
    else if(result.c){
      showErrorMessage(a(R.string.permission_grant_error, new Object[]{permissionName}));
    }
    else{
      showErrorMessage(a(R.string.permission_grant_error_never_ask, new Object[]{permissionName}));
    }
  }

  private void startLocationUpdates(){
    // Built once and reused on later calls.
    if(locationRequest == null){
      locationRequest = new LocationRequest();
      locationRequest.a(60000L);
      locationRequest.b(30000L);
      locationRequest.a(100);
    }
    // The client is built once; later calls reuse it.
    if(googleApiClient == null){
      googleApiClient = new com.google.android.gms.common.api.f_2.a_2(m())
          .a(new com.google.android.gms.common.api.f_2.b_2(){

            @SuppressLint("MissingPermission") @Override public void a(Bundle bundle){
              com.google.android.gms.location.e_2.b.a(googleApiClient, locationRequest, this::a);
            }

            @Override public void a(int i){

            }

            private void a(Location location){
              // Null fixes are ignored, so a known location is never replaced by an empty update.
              if(location != null){
                lastLocation = location;
              }
            }

          })
          .a(com.google.android.gms.location.e_2.a)
          .b();
    }
    googleApiClient.b();
  }

  @Override public int getLayoutResId(){
    return R.layout.fragment_child_category_list;
  }

  @Override public LifecycleCallbacks getLifecycleCallbacks(){
    return viewModel;
  }

  @Override public void setComponent(ScreenComponent screenComponent){
    screenComponent.inject(this);
  }

  @Override public int getItemLayoutResId(int position){
    // The value matched here is the view type set by updatePosition.
    switch(position){
      case 2:
        return R.layout.item_business_with_image;
      case 3:
        return R.layout.item_business_without_image;
    }
    throw new IllegalStateException("View type not found: " + position);
  }

  @Override public void onBusinessClicked(BusinessViewModel businessViewModel){
    a(BusinessDetailsActivity.createIntent(m(), businessViewModel.business.b()));
  }

  /**
   * Disconnects the location client and disposes permission requests before the superclass call.
   */
  @Override public void h(){
    if(googleApiClient != null){
      googleApiClient.c();
    }
    for(c.b.b.b_2 subscription : subscriptions){
      subscription.a();
    }
    super.h();
  }

  @Override public void d(){
    repository = null;
    viewModel = null;
    rxPermissions = null;
    preferences = null;
    binding = null;
    adapter = null;
    businesses = null;
    lastLocation = null;
    super.d();
  }

  /**
   * The argument key must match the one a(Bundle) reads.
   */
  public static BusinessListFragment newInstance(Category category){
    final BusinessListFragment businessListFragment = new BusinessListFragment();
    final Bundle args = new Bundle();
    args.putSerializable("SELECTED_CATEGORY", category);
    businessListFragment.g(args);
    return businessListFragment;
  }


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

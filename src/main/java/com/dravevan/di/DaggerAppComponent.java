/*
 * Builds the app-wide object graph and injects it into the App, the business item views and,
 * through an inner per-activity component, the screens. The Builder collects three modules and the
 * constructor passes them to initialize, which assigns every Provider field once, in dependency
 * order. The network chain ends in one Retrofit that both the category API and the business API
 * use. The category and business chains each end in a cached repository. Providers wrapped in
 * DoubleCheck return one instance per component, while the others create a new object on each
 * get(), and the inject methods read these fields and pass the results to static setter helpers on
 * each target.
 */
package com.dravevan.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.App;
import com.dravevan.PreferencesInjector;
import com.dravevan.business.BusinessApi;
import com.dravevan.business.BusinessRepository;
import com.dravevan.business.BusinessStore;
import com.dravevan.business.CompositeBusinessRepository;
import com.dravevan.business.CompositeBusinessRepositoryFactory;
import com.dravevan.business.FavoritesRepository;
import com.dravevan.business.FavoritesRepositoryFactory;
import com.dravevan.business.RemoteBusinessStore;
import com.dravevan.business.RemoteBusinessStoreFactory;
import com.dravevan.category.CategoryApi;
import com.dravevan.category.CategoryDataSource;
import com.dravevan.category.CategoryListSource;
import com.dravevan.category.CategoryLocalSource;
import com.dravevan.category.CategoryLocalSourceFactory;
import com.dravevan.category.CategoryRemoteSource;
import com.dravevan.category.CategoryRemoteSourceFactory;
import com.dravevan.category.CategoryRepository;
import com.dravevan.category.CategoryRepositoryFactory;
import com.dravevan.category.CategoryViewModel;
import com.dravevan.commons.preferences.PreferenceStore;
import com.dravevan.commons.preferences.PreferenceStoreFactory;
import com.dravevan.commons.preferences.SharedPreferenceStore;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.di2.AccountServiceFactory;
import com.dravevan.di2.ActivityFactory;
import com.dravevan.di2.ActivityModule;
import com.dravevan.di2.AppModule;
import com.dravevan.di2.BaseUrlFactory;
import com.dravevan.di2.CacheCatalogFactory;
import com.dravevan.di2.CacheRepositoryFactory;
import com.dravevan.di2.CartFactory;
import com.dravevan.di2.CatalogServiceFactory;
import com.dravevan.di2.ContextFactory;
import com.dravevan.di2.DialogFactory;
import com.dravevan.di2.FirebaseAnalyticsFactory;
import com.dravevan.di2.GsonConverterFactoryProvider;
import com.dravevan.di2.GsonFactory;
import com.dravevan.di2.HttpCacheFactory;
import com.dravevan.di2.LoggingInterceptorFactory;
import com.dravevan.di2.NetworkModule;
import com.dravevan.di2.OkHttpClientFactory;
import com.dravevan.di2.PreferencesFactory;
import com.dravevan.di2.RemoteCatalogFactory;
import com.dravevan.di2.RemoteRepositoryFactory;
import com.dravevan.di2.RepositoryModule;
import com.dravevan.di2.RetrofitFactory;
import com.dravevan.di2.SessionFactory;
import com.dravevan.di2.SettingsFactory;
import com.dravevan.di2.SharedPreferencesFactory;
import com.dravevan.screens.base.DrawerActivityInjector;
import com.dravevan.screens.businessDetails.BusinessDetailsFragment;
import com.dravevan.screens.businessDetails.BusinessDetailsInjector;
import com.dravevan.screens.businessDetails.BusinessDetailsViewModel;
import com.dravevan.screens.businessFavorites.BusinessFavoritesFragment;
import com.dravevan.screens.businessFavorites.BusinessFavoritesInjector;
import com.dravevan.screens.businessFavorites.BusinessFavoritesListActivity;
import com.dravevan.screens.businessList.BusinessListFragment;
import com.dravevan.screens.businessList.BusinessListFragmentInjector;
import com.dravevan.screens.businessList.BusinessListViewModel;
import com.dravevan.screens.businessMap.BusinessMapFragment;
import com.dravevan.screens.businessMap.BusinessMapInjector;
import com.dravevan.screens.businessMap.BusinessMapViewModel;
import com.dravevan.screens.base.DrawerActivity;
import com.dravevan.screens.businessSearch.BusinessSearchActivity;
import com.dravevan.screens.businessSearch.BusinessSearchInjector;
import com.dravevan.screens.categoryList.CategoryListFragment;
import com.dravevan.screens.categoryList.CategoryListFragmentInjector;
import com.dravevan.screens.dashboard.DashboardActivity;
import com.dravevan.screens.dashboard.DashboardActivityInjector;
import com.dravevan.screens.dashboard.ParentCategoryListFragment;
import com.dravevan.screens.dashboard.ParentCategoryListFragmentInjector;
import com.dravevan.screens.views.BusinessItemNoImageInjector;
import com.dravevan.screens.views.BusinessItemNoImageView;
import com.dravevan.screens.views.BusinessItemWithImageInjector;
import com.dravevan.screens.views.BusinessItemWithImageView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds one Provider field per binding, all assigned in initialize before the private constructor
 * returns, so no field is read as null once an instance exists.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() goes back to ContextFactory. It feeds shared
   * preferences, the HTTP cache and analytics, and each of those is cached itself.
   */
  private Provider<Context> contextProvider;

  /**
   * Unscoped, but its only reader is the cached businessRepositoryProvider, so one composite
   * repository is built per component.
   */
  private Provider<CompositeBusinessRepository> businessUseCaseProvider;

  /**
   * Cached, so the item views, drawer screens, list, details and favorites screens all receive
   * this same BusinessRepository instance.
   */
  private Provider<BusinessRepository> businessRepositoryProvider;

  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Cached SchedulerProvider shared by both remote sources, the favorites and category
   * repositories, and most screens.
   */
  private Provider<SchedulerProvider> provideDeviceInfoProvider;

  /**
   * Unscoped and read only by providePreferencesProvider, so the graph keeps one store here. App
   * gets its own separate store from sharedPreferenceStore().
   */
  private Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  /**
   * Cached, and shared by the local category source and the favorites repository, so both read and
   * write through one PreferenceStore.
   */
  private Provider<PreferenceStore> providePreferencesProvider;

  private Provider<CategoryLocalSource> sharedPrefDataSourceProvider;

  private Provider<CategoryDataSource> localCategoryDataSourceProvider;

  private Provider<String> provideBaseUrlProvider;

  private Provider<Interceptor> httpLoggingProvider;

  private Provider<Cache> httpCacheProvider;

  /**
   * Cached, so the logging interceptor and disk cache are attached to one client that Retrofit
   * reuses.
   */
  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<GsonConverterFactory> retrofitBuilderProvider;

  /**
   * One Retrofit per component, read by remoteDataSourceProvider and businessApiProvider, so both
   * APIs use the same base URL, client and Gson converter.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<CategoryApi> remoteDataSourceProvider;

  private Provider<CategoryRemoteSource> remoteCategoryProvider;

  private Provider<CategoryDataSource> remoteCategoryDataSourceProvider;

  /**
   * Unscoped and read only by dashboardUseCaseProvider. DashboardActivity gets a separate instance
   * from categoryRepository() instead.
   */
  private Provider<CategoryRepository> dashboardRepositoryProvider;

  /**
   * Cached CategoryListSource that the drawer screens and both category list fragments receive.
   */
  private Provider<CategoryListSource> dashboardUseCaseProvider;

  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  private Provider<BusinessStore> localBusinessProvider;

  private Provider<BusinessApi> businessApiProvider;

  private Provider<RemoteBusinessStore> remoteBusinessProvider;

  /**
   * Network-side BusinessStore. It and localBusinessProvider are the two inputs of the composite
   * repository.
   */
  private Provider<BusinessStore> remoteBusinessStoreProvider;

  /**
   * Private, so the only way in is Builder.build, which has already filled in any missing optional
   * module.
   */
  private DaggerAppComponent(AppModule appModule, NetworkModule networkModule,
      RepositoryModule repositoryModule) {
    initialize(appModule, networkModule, repositoryModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new store on each call, but over the one cached SharedPreferences, so every store
   * sees the same data. Its only caller is injectApp.
   */
  private SharedPreferenceStore sharedPreferenceStore() {
    return new SharedPreferenceStore(provideSharedPreferencesProvider.get());
  }

  /**
   * Returns a fresh repository per call, built from the same three cached providers that
   * dashboardRepositoryProvider uses. It shares schedulers and both data sources with the graph's
   * copy but is a different object. Its one caller is DashboardActivity injection.
   */
  private CategoryRepository categoryRepository() {
    return new CategoryRepository(
        provideDeviceInfoProvider.get(), remoteCategoryDataSourceProvider.get(),
        localCategoryDataSourceProvider.get());
  }

  /**
   * Each field is read at the moment it is passed to a create call, so it must be assigned above
   * the first line that takes it. Moving a line above its inputs would pass null along.
   */
  private void initialize(final AppModule appModule, final NetworkModule networkModule,
      final RepositoryModule repositoryModule) {
    // Assigned first because shared preferences, the HTTP cache and analytics all take it.
    this.contextProvider = ContextFactory.create(appModule);
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            SharedPreferencesFactory.create(appModule, contextProvider));
    // Needs only the module, so the schedulers exist before any source or repository that takes
    // them.
    this.provideDeviceInfoProvider =
        DoubleCheck.provider(SettingsFactory.create(appModule));
    this.sharedPreferenceStoreProvider =
        PreferenceStoreFactory.create(provideSharedPreferencesProvider);
    this.providePreferencesProvider =
        DoubleCheck.provider(
            PreferencesFactory.create(
                repositoryModule, sharedPreferenceStoreProvider));
    // Unscoped and read only by localCategoryDataSourceProvider, so only one local source is ever
    // created.
    this.sharedPrefDataSourceProvider =
        CategoryLocalSourceFactory.create(providePreferencesProvider);
    // One of two CategoryDataSource bindings. This one is built on the local source;
    // remoteCategoryDataSourceProvider wraps the network source. Both feed CategoryRepository.
    this.localCategoryDataSourceProvider =
        DoubleCheck.provider(
            RemoteCatalogFactory.create(
                repositoryModule, sharedPrefDataSourceProvider));
    // Network leaves come first: base URL, logging interceptor and disk cache, then the client,
    // Gson and its converter, and Retrofit last.
    this.provideBaseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(networkModule));
    this.httpLoggingProvider =
        DoubleCheck.provider(LoggingInterceptorFactory.create(networkModule));
    // Takes contextProvider, so it relies on that field being set at the top of this method.
    this.httpCacheProvider =
        DoubleCheck.provider(HttpCacheFactory.create(networkModule, contextProvider));
    // Must follow both httpLoggingProvider and httpCacheProvider, which it receives.
    this.httpClientProvider =
        DoubleCheck.provider(
            OkHttpClientFactory.create(
                networkModule, httpLoggingProvider, httpCacheProvider));
    this.provideGsonProvider = DoubleCheck.provider(GsonFactory.create(networkModule));
    this.retrofitBuilderProvider =
        DoubleCheck.provider(
            GsonConverterFactoryProvider.create(networkModule, provideGsonProvider));
    // Assigned only after the base URL, client and converter fields, since all three are passed in
    // here.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                networkModule,
                provideBaseUrlProvider,
                httpClientProvider,
                retrofitBuilderProvider));
    // The category API comes from the shared Retrofit. The next step pairs it with the schedulers,
    // and CacheCatalogFactory then wraps that remote source as the second CategoryDataSource.
    this.remoteDataSourceProvider =
        DoubleCheck.provider(CatalogServiceFactory.create(networkModule, retrofitProvider));
    this.remoteCategoryProvider =
        CategoryRemoteSourceFactory.create(remoteDataSourceProvider, provideDeviceInfoProvider);
    this.remoteCategoryDataSourceProvider =
        DoubleCheck.provider(
            CacheCatalogFactory.create(repositoryModule, remoteCategoryProvider));
    // Must come after both CategoryDataSource fields and the schedulers, since it takes all three.
    this.dashboardRepositoryProvider =
        CategoryRepositoryFactory.create(
            provideDeviceInfoProvider, remoteCategoryDataSourceProvider,
            localCategoryDataSourceProvider);
    // Cached, so the unscoped category repository behind it is built only once for this field.
    this.dashboardUseCaseProvider =
        DoubleCheck.provider(CartFactory.create(repositoryModule, dashboardRepositoryProvider));
    // Persists favorites through the shared PreferenceStore and uses the shared Gson, so it must
    // follow both the repository-module and network-module chains.
    this.favoritesRepositoryProvider =
        FavoritesRepositoryFactory.create(
            provideDeviceInfoProvider, providePreferencesProvider, provideGsonProvider);
    // Holds the favorites-backed BusinessStore, kept in a separate field from
    // remoteBusinessStoreProvider because both have the same type.
    this.localBusinessProvider =
        DoubleCheck.provider(
            RemoteRepositoryFactory.create(
                repositoryModule, favoritesRepositoryProvider));
    // The business API is built from the same cached Retrofit as the category API.
    this.businessApiProvider =
        DoubleCheck.provider(AccountServiceFactory.create(networkModule, retrofitProvider));
    // Unscoped and read only by remoteBusinessStoreProvider, so one remote store is created.
    this.remoteBusinessProvider =
        RemoteBusinessStoreFactory.create(businessApiProvider, provideDeviceInfoProvider);
    this.remoteBusinessStoreProvider =
        DoubleCheck.provider(
            CacheRepositoryFactory.create(repositoryModule, remoteBusinessProvider));
    // Combines the favorites-backed store with the cached remote store, passed in that order,
    // local first.
    this.businessUseCaseProvider =
        CompositeBusinessRepositoryFactory.create(
            localBusinessProvider, remoteBusinessStoreProvider);
    // Every BusinessRepository consumer reads this cached field, and none reads
    // businessUseCaseProvider directly.
    this.businessRepositoryProvider =
        DoubleCheck.provider(
            SessionFactory.create(repositoryModule, businessUseCaseProvider));
    // Assigned last, since nothing else in initialize takes analytics.
    this.firebaseAnalyticsProvider =
        DoubleCheck.provider(FirebaseAnalyticsFactory.create(appModule, contextProvider));
  }

  /**
   * The App receives a new SharedPreferenceStore, not the cached PreferenceStore used by the
   * repositories.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Both item view kinds receive the same cached BusinessRepository.
   */
  @Override
  public void inject(BusinessItemWithImageView view) {
    injectItemWithImage(view);
  }

  @Override
  public void inject(BusinessItemNoImageView view) {
    injectItemNoImage(view);
  }

  /**
   * A null module fails with NullPointerException. Each call returns a new ScreenComponentImpl, so
   * per-activity objects are cached per returned component, not per app.
   */
  @Override
  public ScreenComponent screenComponent(ActivityModule activityModule) {
    Preconditions.checkNotNull(activityModule);
    return new ScreenComponentImpl(activityModule);
  }

  private App injectApp(App app) {
    PreferencesInjector.setPreferences(app, sharedPreferenceStore());
    return app;
  }

  private BusinessItemWithImageView injectItemWithImage(BusinessItemWithImageView view) {
    BusinessItemWithImageInjector.injectBusinessRepository(view, businessRepositoryProvider.get());
    return view;
  }

  private BusinessItemNoImageView injectItemNoImage(BusinessItemNoImageView view) {
    BusinessItemNoImageInjector.injectBusinessRepository(view, businessRepositoryProvider.get());
    return view;
  }

  /**
   * Setters reject null. appModule is mandatory, while the other two modules fall back to default
   * instances in build().
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private RepositoryModule repositoryModule;

    private Builder() {
    }

    /**
     * Calling a setter again replaces the module stored earlier.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Fails with an exception when appModule was never set. A second build() creates another
     * independent component with its own cached instances but the same module objects.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Defaults are stored back in the builder, so later build() calls reuse these same module
      // objects.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      return new DaggerAppComponent(appModule, networkModule, repositoryModule);
    }
  }

  /**
   * Inner class, so it reads the outer component's cached providers directly and holds only
   * RxPermissions and the activity per instance.
   */
  private final class ScreenComponentImpl implements ScreenComponent {
    /**
     * Cached per screen component, so every screen injected through one component shares one
     * RxPermissions.
     */
    private Provider<RxPermissions> dialogProvider;

    /**
     * Read only by businessDetailsViewModel.
     */
    private Provider<AppCompatActivity> activityProvider;

    private ScreenComponentImpl(ActivityModule activityModule) {
      initialize(activityModule);
    }

    /**
     * Builds a new view model per call, combining this component's RxPermissions and activity with
     * the app-wide repository and analytics.
     */
    private BusinessDetailsViewModel businessDetailsViewModel() {
      return new BusinessDetailsViewModel(dialogProvider.get(), activityProvider.get(), DaggerAppComponent.this.businessRepositoryProvider.get(), DaggerAppComponent.this.firebaseAnalyticsProvider.get());
    }

    private void initialize(final ActivityModule activityModule) {
      this.dialogProvider = DoubleCheck.provider(DialogFactory.create(activityModule));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(activityModule));
    }

    @Override
    public void inject(DrawerActivity baseScreen) {
      injectBaseScreen(baseScreen);
    }

    @Override
    public void inject(DashboardActivity dashboardActivity) {
      injectDashboardActivity(dashboardActivity);
    }

    @Override
    public void inject(ParentCategoryListFragment dashboardFragment) {
      injectDashboardFragment(dashboardFragment);
    }

    @Override
    public void inject(CategoryListFragment categoryListFragment) {
      injectCategoryListFragment(categoryListFragment);
    }

    @Override
    public void inject(BusinessListFragment businessListFragment) {
      injectBusinessListFragment(businessListFragment);
    }

    @Override
    public void inject(BusinessDetailsFragment businessDetailsFragment) {
      injectBusinessDetailsFragment(businessDetailsFragment);
    }

    @Override
    public void inject(BusinessMapFragment businessMapFragment) {
      injectBusinessMapFragment(businessMapFragment);
    }

    @Override
    public void inject(BusinessFavoritesListActivity businessFavoritesListActivity) {
      injectFavoritesListActivity(businessFavoritesListActivity);
    }

    @Override
    public void inject(BusinessFavoritesFragment businessFavoriteListFragment) {
      injectBusinessFavoritesFragment(businessFavoriteListFragment);
    }

    @Override
    public void inject(BusinessSearchActivity businessSearchActivity) {
      injectBusinessSearch(businessSearchActivity);
    }

    /**
     * Runs four drawer setters: cached category list source, schedulers, business repository and
     * analytics. The dashboard and favorites list injections repeat this block, so a new drawer
     * field has to be added in all three.
     */
    private DrawerActivity injectBaseScreen(DrawerActivity instance) {
      DrawerActivityInjector.setCategoryListSource(instance, dashboardUseCaseProvider.get());
      DrawerActivityInjector.setSchedulers(instance, provideDeviceInfoProvider.get());
      DrawerActivityInjector.setBusinessRepository(instance, DaggerAppComponent.this.businessRepositoryProvider.get());
      DrawerActivityInjector.setAnalytics(instance, DaggerAppComponent.this.firebaseAnalyticsProvider.get());
      return instance;
    }

    /**
     * After the drawer block, it adds this component's RxPermissions, a fresh CategoryRepository
     * and the same cached schedulers a second time through DashboardActivityInjector.
     */
    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
      DrawerActivityInjector.setCategoryListSource(instance, dashboardUseCaseProvider.get());
      DrawerActivityInjector.setSchedulers(instance, provideDeviceInfoProvider.get());
      DrawerActivityInjector.setBusinessRepository(instance, DaggerAppComponent.this.businessRepositoryProvider.get());
      DrawerActivityInjector.setAnalytics(instance, DaggerAppComponent.this.firebaseAnalyticsProvider.get());
      DashboardActivityInjector.setRxPermissions(instance, dialogProvider.get());
      // Calls categoryRepository(), not dashboardRepositoryProvider, so a new repository is
      // created on every injection.
      DashboardActivityInjector.setNotificationRepository(instance, DaggerAppComponent.this.categoryRepository());
      DashboardActivityInjector.setScheduler(instance, provideDeviceInfoProvider.get());
      return instance;
    }

    /**
     * Each injection creates a new CategoryViewModel. The repository slot gets the cached
     * CategoryListSource, not a CategoryRepository.
     */
    private ParentCategoryListFragment injectDashboardFragment(ParentCategoryListFragment instance) {
      ParentCategoryListFragmentInjector.setRepository(instance, dashboardUseCaseProvider.get());
      ParentCategoryListFragmentInjector.setScheduler(instance, provideDeviceInfoProvider.get());
      ParentCategoryListFragmentInjector.setViewModel(instance, new CategoryViewModel());
      return instance;
    }

    /**
     * Wired the same way as the parent category fragment, with a new view model per injection.
     */
    private CategoryListFragment injectCategoryListFragment(CategoryListFragment instance) {
      CategoryListFragmentInjector.setRepository(instance, dashboardUseCaseProvider.get());
      CategoryListFragmentInjector.setScheduler(instance, provideDeviceInfoProvider.get());
      CategoryListFragmentInjector.setViewModel(instance, new CategoryViewModel());
      return instance;
    }

    /**
     * Shares the repository and schedulers with the app, and gets a new BusinessListViewModel plus
     * this component's RxPermissions. The favorites fragment is wired the same way.
     */
    private BusinessListFragment injectBusinessListFragment(BusinessListFragment instance) {
      BusinessListFragmentInjector.injectRepository(instance, DaggerAppComponent.this.businessRepositoryProvider.get());
      BusinessListFragmentInjector.injectSchedulers(instance, DaggerAppComponent.this.provideDeviceInfoProvider.get());
      BusinessListFragmentInjector.injectViewModel(instance, new BusinessListViewModel());
      BusinessListFragmentInjector.injectRxPermissions(instance, dialogProvider.get());
      return instance;
    }

    /**
     * Because dialogProvider is cached, the view model from businessDetailsViewModel() holds the
     * same RxPermissions that is then set as the fragment's permission manager.
     */
    private BusinessDetailsFragment injectBusinessDetailsFragment(BusinessDetailsFragment instance) {
      BusinessDetailsInjector.injectBusinessRepository(instance, DaggerAppComponent.this.businessRepositoryProvider.get());
      BusinessDetailsInjector.injectViewModel(instance, businessDetailsViewModel());
      BusinessDetailsInjector.injectPermissionManager(instance, dialogProvider.get());
      BusinessDetailsInjector.injectSchedulers(instance, DaggerAppComponent.this.provideDeviceInfoProvider.get());
      return instance;
    }

    /**
     * Gets only a new view model and the shared RxPermissions, with no repository or schedulers.
     */
    private BusinessMapFragment injectBusinessMapFragment(BusinessMapFragment instance) {
      BusinessMapInjector.setViewModel(instance, new BusinessMapViewModel());
      BusinessMapInjector.setRxPermissions(instance, dialogProvider.get());
      return instance;
    }

    /**
     * Runs the same four drawer setters as injectBaseScreen and nothing more.
     */
    private BusinessFavoritesListActivity injectFavoritesListActivity(BusinessFavoritesListActivity instance) {
      DrawerActivityInjector.setCategoryListSource(instance, dashboardUseCaseProvider.get());
      DrawerActivityInjector.setSchedulers(instance, DaggerAppComponent.this.provideDeviceInfoProvider.get());
      DrawerActivityInjector.setBusinessRepository(instance, DaggerAppComponent.this.businessRepositoryProvider.get());
      DrawerActivityInjector.setAnalytics(instance, DaggerAppComponent.this.firebaseAnalyticsProvider.get());
      return instance;
    }

    /**
     * Also receives a BusinessListViewModel, the same view model type as the business list
     * fragment.
     */
    private BusinessFavoritesFragment injectBusinessFavoritesFragment(
        BusinessFavoritesFragment instance) {
      BusinessFavoritesInjector.injectRepository(instance, DaggerAppComponent.this.businessRepositoryProvider.get());
      BusinessFavoritesInjector.injectSchedulers(instance, DaggerAppComponent.this.provideDeviceInfoProvider.get());
      BusinessFavoritesInjector.injectViewModel(instance, new BusinessListViewModel());
      BusinessFavoritesInjector.injectRxPermissions(instance, dialogProvider.get());
      return instance;
    }

    /**
     * Gets only the cached schedulers.
     */
    private BusinessSearchActivity injectBusinessSearch(BusinessSearchActivity instance) {
      BusinessSearchInjector.setSchedulers(instance, DaggerAppComponent.this.provideDeviceInfoProvider.get());
      return instance;
    }
  }
}

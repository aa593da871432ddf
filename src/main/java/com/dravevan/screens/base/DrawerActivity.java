/*
 * Hosts a navigation drawer for subclass screens: onCreate inflates the drawer layout, wires the
 * expandable list to a BindingExpandableListAdapter, and fills it first with fixed entries and
 * then with categories loaded in the background. The drawer content is a LinkedHashMap from
 * NavGroup to child categories, built by buildNavGroups and pushed into the adapter's collections
 * by updateNavGroups. Static relays shared by every instance carry the favorites count and the
 * image cache size into live row labels. Group taps either run a direct action chosen by title
 * text or expand a category group, whose child taps open a business list or an external link.
 */
package com.dravevan.screens.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravevan.Constants;
import com.dravevan.R;
import com.dravevan.binding.MainDrawerBindingBase;
import com.dravevan.commons.adapters.BindingExpandableListAdapter;
import com.dravevan.commons.base.BaseActivity;
import com.dravevan.commons.presenters.SchedulerProvider;
import com.dravevan.commons.util.AppUtils;
import com.dravevan.business.BusinessRepository;
import com.dravevan.category.Category;
import com.dravevan.category.CategoryListSource;
import com.dravevan.di.ScreenComponent;
import com.dravevan.events.EventBus;
import com.dravevan.events.model.MapEvent;
import com.dravevan.screens.businessFavorites.BusinessFavoritesListActivity;
import com.dravevan.screens.businessList.BusinessListActivity;
import com.dravevan.screens.dashboard.DashboardActivity;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class DrawerActivity extends BaseActivity {

    /**
     * Shared by all DrawerActivity instances; as a BehaviorRelay it hands its latest byte total (0
     * until a drawer first opens) to each new cache label subscriber at once.
     */
    private final static BehaviorRelay<Long> cacheSizeBytes =
            BehaviorRelay.createDefault(0L);
    /**
     * Fed by the favorites subscription in onCreate; its latest count is replayed to each
     * favorites label built by buildNavGroups.
     */
    private final static BehaviorRelay<Integer> favoriteCount =
            BehaviorRelay.createDefault(0);
    /**
     * Static, cleared and refilled from each loaded category list, and read by groupByCategory to
     * decide which category groups exist.
     */
    private final static List<Category> topCategories = new ArrayList<>(0);

    @Inject CategoryListSource categoryListSource;
    @Inject SchedulerProvider schedulers;
    @Inject BusinessRepository favoritesRepository;
    private MainDrawerBindingBase binding;
    private BindingExpandableListAdapter<NavGroup, Category> navAdapter;
    /**
     * The adapter is built over navGroups and groupedItems, and updateNavGroups refills these same
     * objects rather than replacing them.
     */
    private List<NavGroup> navGroups;
    private LinkedHashMap<NavGroup, List<Category>> groupedItems;
    /**
     * Index handed to collapseGroup on the next group tap; -1 until a group has been tapped.
     */
    private int lastExpandedIndex = -1;
    /**
     * The category group currently marked selected, kept so its highlight can be cleared on the
     * next group tap or when the drawer closes.
     */
    private NavGroup expandedGroup = null;
    @Inject FirebaseAnalytics analytics;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_drawer);
        Toolbar toolbar = (Toolbar) AppUtils.findView(binding.getRoot(), R.id.toolbar);
        setupToolbar(toolbar, usesUpNavigation());
        // A toolbar tap posts a MapEvent on the EventBus.
        toolbar.setOnClickListener(DrawerActivity::onNavigationClick);


        navGroups = new ArrayList<>(0);
        groupedItems = new LinkedHashMap<>(0);
        navAdapter = new BindingExpandableListAdapter<>(
                navGroups,
                groupedItems,
                R.layout.item_nav_group,
                R.layout.item_nav_child
        );

        binding.drawerLayout.addDrawerListener(
                new ActionBarDrawerToggle(
                        this,
                        binding.drawerLayout,
                        R.string.nav_open,
                        R.string.nav_close
                ) {

                    @Override
                    public void onDrawerOpened(View view) {
                        super.onDrawerOpened(view);

                        // refresh the image cache size shown in the drawer
                        long size =
                                ImagePipelineFactory.getInstance().getMainFileCache().getSize() + ImagePipelineFactory.getInstance().getSmallImageFileCache().getSize();

                        // Pushing the summed size of both disk caches re-renders the cache row
                        // label through the chain set up in buildNavGroups.
                        cacheSizeBytes.accept(size);
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                        // Drops only the selection highlight on close; the group stays expanded.
                        if (expandedGroup != null) {
                            expandedGroup.selected.set(false);
                        }
                    }
                }
        );


        // Set the adapter for the list view
        binding.drawerListView.setAdapter(navAdapter);

        // Set the list's click listener
        binding.drawerListView.setOnItemClickListener(
                (parent, view, position, id) ->
                        DrawerActivity.this.onNavItemSelected(parent, view, position, id)
        );
        // Group and child clicks go to their own handlers, which return true to mark them handled.
        binding.drawerListView.setOnGroupClickListener(this::onGroupClicked);
        binding.drawerListView.setOnChildClickListener(this::onChildClicked);

        // Shows the fixed entries right away, before any categories arrive; the empty map means no
        // category groups yet.
        updateNavGroups(buildNavGroups(new LinkedHashMap<>()));

        // The load runs here and again on resume when the lifecycle stream emits true; each
        // disposable is kept in destroyDisposables.
        destroyDisposables.add(loadCategories());

        // Each favorites emission is reduced to its list size and fed into the shared
        // favoriteCount relay; errors are only logged.
        Disposable subscription = favoritesRepository.observeFavorites()
                .subscribeOn(schedulers.io())
                .map(List::size)
                .subscribe(
                        favoriteCount,
                        DrawerActivity::logFavoriteSizeError
                );
        destroyDisposables.add(subscription);

    }

    private static void onNavigationClick(View view){
        EventBus.post(new MapEvent());
    }

    private void onNavItemSelected(AdapterView<?> parent, View view, int position, long id) {
        binding.drawerLayout.closeDrawer(binding.navigationView);
    }

    private static void logFavoriteSizeError(Throwable o) throws Exception {
        AppUtils.logError("DrawerActivity", "Error in getting favorite size", o);
    }

    @Override
    public void onDestroy() {
        categoryListSource = null;
        schedulers = null;
        binding = null;
        navAdapter = null;
        navGroups = null;
        groupedItems = null;
        expandedGroup = null;

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound until PAUSE, so a fresh subscription starts on every resume; only true emissions
        // reload the categories.
        Constants.LifecycleTransformer
                .transform(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribeOn(schedulers.io())
                .filter(DrawerActivity::isTrue)
                .subscribe(this::reloadNavigation);
    }

    private static boolean isTrue(Boolean aBoolean) throws Exception {
        return aBoolean;
    }

    private void reloadNavigation(Boolean resumeEvent) throws Exception {
        destroyDisposables.add(loadCategories());
    }

    @SuppressLint("CheckResult")
    private boolean onChildClicked(
            ExpandableListView parent,
            View view,
            int groupPosition,
            int childPosition,
            long id
    ) {
        closeDrawer();
        // Looked up in the adapter's current data, so the positions refer to the map last passed
        // to updateNavGroups.
        Category category = navAdapter.getChild(groupPosition, childPosition);
        //external, open url in browser
        if (category.getParent().equalsIgnoreCase("Events".toLowerCase())) {
            // Children whose parent is "events" in any case open their link externally: parsing,
            // intent creation and the analytics event run on an io thread, and only startActivity
            // runs on the main thread.
            Maybe.just(category.getLink())
                    .subscribeOn(Schedulers.io())
                    .map(Uri::parse)
                    .map(DrawerActivity::createViewIntent)
                    .map(intent -> trackWebsiteClick(category, intent))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::startActivity, DrawerActivity::logWebsiteError);
        } else {
            // Every other child opens the business list for that category.
            startActivity(BusinessListActivity.createIntent(this, category));
        }
        return true;
    }

    private static Intent createViewIntent(Uri uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        return intent;
    }
    /**
     * Logs the analytics event and returns the intent unchanged, so it can sit inside the map
     * chain; spaces in the label become underscores, e.g. "Live Music" is logged as "Live_Music".
     */
    private Intent trackWebsiteClick(Category category, Intent intent) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("category", "Website");
        bundle.putString("action", "Click");
        bundle.putString("label", category.getName().replace(" ", "_"));
        analytics.logEvent("Website", bundle);

        return intent;
    }

    private static void logWebsiteError(Throwable throwable) throws Exception {
        AppUtils.logError("DrawerActivity", "Error in opening website: ", throwable);

    }

    private boolean onGroupClicked(
            ExpandableListView parent,
            View view,
            int groupPosition,
            long id
    ) {
        // Read before the collapse below, because collapsing lastExpandedIndex may collapse this
        // very group.
        boolean wasCollapsed = !parent.isGroupExpanded(groupPosition);
        NavGroup currentGroup = navAdapter.getGroup(groupPosition);
        // When the previous group is this one it stays collapsed, since wasCollapsed is false, so
        // a second tap on a group closes it.
        parent.collapseGroup(lastExpandedIndex);

        if (expandedGroup != null) {
            expandedGroup.selected.set(false);
        }

        // groups that are not expandable act as direct navigation actions
        if (!currentGroup.expanded.get()) {
            // Groups created with expanded false act as direct actions: the drawer closes and the
            // action is picked from the title text.
            closeDrawer();
            String text = currentGroup.title.get();
            // Titles are matched by lowercase substring in this order and the first match wins;
            // only the map entry is compared exactly against its string resource.
            if (text.toLowerCase().contains("clear app cache")) {
                com.facebook.drawee.backends.pipeline
                        .Fresco.getImagePipeline().clearCaches();
            }  else if (text.toLowerCase().contains("home")) {
                Intent mainAct =  DashboardActivity.newIntent(this);
                // These flags together with finish() return to the dashboard instead of leaving
                // this screen beneath it.
                mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainAct);
                finish();
            } else if (currentGroup.title.get().
                    equals(getString(R.string.nav_group_item_st_augustine_map))) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cityguide.example/map"));
                startActivity(i);
            } else if (text.toLowerCase().contains("my favorites")) {
                startActivity(BusinessFavoritesListActivity.createIntent(this));
            } else if (text.toLowerCase().contains("rate us")) {
                // Tries the store app first and falls back to the store web page when no activity
                // handles the market URI.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=YOUR_APP_ID")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=YOUR_APP_ID")));
                }
            } else if (text.toLowerCase().contains("contact us")) {
                // A SENDTO intent with a mailto URI offers only apps that handle email.
                Intent emailIntent =
                        new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto","feedback@cityguide.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "City Guide APP - Feedback");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            } else {
                // Titles matching no branch are left to subclasses through handleNavItem.
                handleNavItem(currentGroup.title.get());
            }
            return true;
        }

        // expand the tapped group
        if (wasCollapsed) {
            // Animates the bounds change of the list while the group expands.
            TransitionManager.beginDelayedTransition(binding.drawerListView, new TransitionSet().addTransition(new ChangeBounds()));
            parent.expandGroup(groupPosition, false);
            // Scrolls back to the first row after expanding.
            parent.setSelectionFromTop(0,0);
            expandedGroup = currentGroup;
            expandedGroup.selected.set(true);
        }
        // Recorded even when the tap only collapsed the group, so the next tap collapses this
        // index again.
        lastExpandedIndex = groupPosition;

        return true;
    }

    private void closeDrawer() {
        binding.drawerLayout.closeDrawer(binding.navigationView);
    }

    @SuppressLint("CheckResult")
    private Disposable loadCategories() {
        // Each emitted category list first refills topCategories, then is split into single
        // categories that reduce folds into one map; that map becomes the full drawer through
        // buildNavGroups, delivered on the main thread once the source completes.
        return categoryListSource.fetchCategories()
                .subscribeOn(schedulers.computation())
                .doOnNext(DrawerActivity::populateTopCategories)
                .flatMapIterable(DrawerActivity::asIterable)
                .reduce(
                        new LinkedHashMap<NavGroup, List<Category>>(),
                        DrawerActivity::groupByCategory
                ).map(this::buildNavGroups)
                .observeOn(schedulers.mainThread())
                .subscribe(
                        (stringListLinkedHashMap, throwable) ->
                                handleCategoryError(stringListLinkedHashMap, throwable)
                );
    }

    /**
     * Keeps, in list order, the categories whose parent is "top_categories" ignoring case.
     */
    private static void populateTopCategories(List<Category> categories) throws Exception {
        topCategories.clear();
        Flowable.fromIterable(categories)
                .filter(DrawerActivity::isTopCategory)
                .subscribe(topCategories::add);
    }

    private static boolean isTopCategory(Category category) throws Exception {
        return category.getParent().equalsIgnoreCase("top_categories");
    }

    /**
     * Adds the category to the group of the first top category whose name, with spaces turned to
     * underscores, equals the category's parent ignoring case; e.g. parent "things_to_do" lands
     * under "Things To Do". Categories matching no top category are left out.
     */
    private static LinkedHashMap groupByCategory(
            LinkedHashMap categoryGroups,
            Category category
    ) throws Exception {

        for (Category topCategory : topCategories) {
            // A new NavGroup is made on each check; because equality is by title, containsKey and
            // get find the group created for an earlier child.
            NavGroup group = new NavGroup(topCategory.getName(), true);
            if (category.getParent().equalsIgnoreCase(topCategory.getName().replace(" ", "_"))) {
                if (!categoryGroups.containsKey(group)) {
                    categoryGroups.put(group, new ArrayList(0));
                }
                List items = (List) categoryGroups.get(group);
                items.add(category);
                break;
            }
        }

        return categoryGroups;
    }

    private void handleCategoryError(
            LinkedHashMap categoryGroups,
            Throwable throwable
    ) throws Exception {

        // The callback gets either the map or the throwable; on error the map is null and the
        // current drawer stays. A successful map always holds the home entry, so it is never
        // empty.
        if (categoryGroups != null && !categoryGroups.isEmpty()) {
            updateNavGroups(categoryGroups);
        }
    }


    private LinkedHashMap<NavGroup, List<Category>> buildNavGroups(
            LinkedHashMap<NavGroup, List<Category>> categoryNavMap
    ) {
        // Insertion order sets the row order: home, favorites, the category groups, then the
        // remaining fixed entries with the cache row last.
        LinkedHashMap<NavGroup, List<Category>> navMap = new LinkedHashMap<>();
        navMap.put(
                new NavGroup(getString(R.string.nav_group_item_home), false),
                new ArrayList<>(0)
        );

        // This label follows favoriteCount and changes whenever the count does.
        Observable<String> observeFavorites = favoriteCount.map(DrawerActivity.this::favoritesLabel);

        navMap.put(
                new NavGroup(observeFavorites,false),
                new ArrayList<>(0)
        );

        // Putting a key equal to an existing one keeps the existing position and replaces only its
        // child list.
        navMap.putAll(categoryNavMap);

        navMap.put(
                new NavGroup(
                        getString(R.string.nav_group_item_st_augustine_map),
                        false
                ),
                new ArrayList<>(0)
        );


        navMap.put(
                new NavGroup(getString(R.string.nav_group_item_rate_this_app), false),
                new ArrayList<>(0)
        );
        navMap.put(
                new NavGroup(getString(R.string.nav_group_item_contact_us), false),
                new ArrayList<>(0)
        );

        // E.g. 5,242,880 bytes becomes 5.0 and is formatted into the cache string; a negative
        // value is shown as 0.
        Observable<String> cacheSize = cacheSizeBytes
                .map(DrawerActivity::bytesToMegabytes)
                .map(DrawerActivity::nonNegative)
                .map(this::cacheSizeLabel);

        navMap.put(
                new NavGroup(cacheSize, false),
                new ArrayList<>(0)
        );

        return navMap;
    }

    private String favoritesLabel(Integer count) throws Exception {
        // A count of 0 uses the plain label; any positive count, e.g. 3, uses the label that
        // includes it.
        return count > 0 ?
                getString(
                        R.string.nav_group_item_my_favorites_with_count,
                        count
                )
                : getString(R.string.nav_group_item_my_favorites);
    }

    private static Double bytesToMegabytes(Long bytes) throws Exception {
        return bytes / 1024d / 1024d;
    }


    private static Double nonNegative(Double bytes) throws Exception {
        return bytes > 0 ? bytes : 0d;
    }

    private String cacheSizeLabel(Double m) throws Exception {

        return getString(R.string.nav_group_item_clear_image_cache, m);

    }

    private void updateNavGroups(Map<NavGroup, List<Category>> navMap) {
        // Refills the collections the adapter was built with, in the map's order, then notifies
        // the adapter.
        navGroups.clear();
        navGroups.addAll(navMap.keySet());
        groupedItems.clear();
        groupedItems.putAll(navMap);
        navAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_activity_drawer, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // This item only opens the drawer.
        if (itemId == R.id.action_toggle_drawer) {
            binding.drawerLayout.openDrawer(binding.navigationView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setComponent(ScreenComponent component) {
        // Fills the @Inject fields; onCreate and onResume read them, so this must run before
        // those.
        component.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the base class
        // handle it.
        if (binding != null && binding.drawerLayout != null) {
            if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
                closeDrawer();
                return;
            }
        }

        super.onBackPressed();
    }

    protected int getContentFrameId() {
        return R.id.content_frame;
    }

    /**
     * Called for a drawer action that matches none of the built-in ones; subclasses may handle it.
     */
    protected void handleNavItem(String title) {
    }

    /**
     * Passed to setupToolbar in onCreate.
     */
    public abstract boolean usesUpNavigation();

    /**
     * Lets flatMapIterable emit each category of a list on its own.
     */
    private static Iterable<Category> asIterable(List<Category> categories) throws Exception {
        return categories;
    }


}

/*
 * Resolves data-binding requests for 18 layouts in both directions. Layout id to binding: the
 * layout id is mapped to a local index, the view's tag is checked against the one tag expected for
 * that index, and the matching binding class is constructed. Tag to layout id: getLayoutId uses a
 * lazily built lookup table. The static index table, the switch cases and LayoutIdLookup must list
 * the same layouts with the same tags. If one is missed, the framework either gets null for that
 * layout or an IllegalArgumentException.
 */
package com.dravevan;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.dravevan.binding.BusinessDetailsBindingImpl;
import com.dravevan.binding.BusinessItemCardBinding;
import com.dravevan.binding.BusinessItemNoImageBinding;
import com.dravevan.binding.BusinessItemWithImageBinding;
import com.dravevan.binding.BusinessListBindingImpl;
import com.dravevan.binding.CategoryListBindingImpl;
import com.dravevan.binding.CategoryNameBinding;
import com.dravevan.binding.ContainerBindingImpl;
import com.dravevan.binding.DownloadDialogBindingImpl;
import com.dravevan.binding.ExpandableCategoryBinding;
import com.dravevan.binding.ItemCategoryBigBinding;
import com.dravevan.binding.ItemCategoryBinding;
import com.dravevan.binding.ItemTitleBinding;
import com.dravevan.binding.ListItemBinding;
import com.dravevan.binding.MainActivityBinding;
import com.dravevan.binding.PlaceCardBinding;
import com.dravevan.binding.RoundedImageItemBinding;
import com.dravevan.binding.SearchBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's layouts and their tags to the generated binding classes.
 */
public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * Initial capacity 18 matches the 18 entries put in the static block below.
     */
    private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(18);

    static {
        // Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, which getDataBinder
        // treats as "not one of these layouts".
        layoutIds.put(R.layout.activity_business_search, 1);
        layoutIds.put(R.layout.activity_drawer, 2);
        layoutIds.put(R.layout.dialouge_app_update, 3);
        layoutIds.put(R.layout.fragment_business_details, 4);
        layoutIds.put(R.layout.fragment_business_map, 5);
        layoutIds.put(R.layout.fragment_child_category_list, 6);
        layoutIds.put(R.layout.fragment_dashboard, 7);
        layoutIds.put(R.layout.item_business_grid, 8);
        layoutIds.put(R.layout.item_business_with_image, 9);
        layoutIds.put(R.layout.item_business_without_image, 10);
        layoutIds.put(R.layout.item_category_big, 11);
        layoutIds.put(R.layout.item_category_header, 12);
        layoutIds.put(R.layout.item_category_small, 13);
        layoutIds.put(R.layout.item_nav_child, 14);
        layoutIds.put(R.layout.item_nav_group, 15);
        layoutIds.put(R.layout.view_business_on_map, 16);
        layoutIds.put(R.layout.view_business_with_image, 17);
        layoutIds.put(R.layout.view_business_without_image, 18);
    }

    /**
     * Returns null for any layout outside the 18; for one of them, throws when the view has no tag
     * or a tag other than the expected "layout/<name>_0".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.item_category_big maps to 11; any layout id never put in the table
        // reads as 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag fails before the switch, with a RuntimeException rather than the
            // per-layout IllegalArgumentException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a new binding or throws, so the return null after the
            // switch is reached only for unknown layouts. Case 11, for example, accepts only
            // "layout/item_category_big_0" and builds ItemCategoryBigBinding; any other tag
            // throws.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_business_search_0".equals(tag)) {
                        return new SearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_business_search is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_drawer_0".equals(tag)) {
                        return new MainActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_drawer is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialouge_app_update_0".equals(tag)) {
                        return new DownloadDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialouge_app_update is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_business_details_0".equals(tag)) {
                        return new BusinessDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_business_details is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_business_map_0".equals(tag)) {
                        return new ContainerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_business_map is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_child_category_list_0".equals(tag)) {
                        return new BusinessListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_child_category_list is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/fragment_dashboard_0".equals(tag)) {
                        return new CategoryListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/item_business_grid_0".equals(tag)) {
                        return new BusinessItemCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_business_grid is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/item_business_with_image_0".equals(tag)) {
                        return new BusinessItemWithImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_business_with_image is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/item_business_without_image_0".equals(tag)) {
                        return new BusinessItemNoImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_business_without_image is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/item_category_big_0".equals(tag)) {
                        return new ItemCategoryBigBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category_big is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/item_category_header_0".equals(tag)) {
                        return new ItemCategoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category_header is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/item_category_small_0".equals(tag)) {
                        return new ItemTitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_category_small is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/item_nav_child_0".equals(tag)) {
                        return new CategoryNameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_nav_child is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/item_nav_group_0".equals(tag)) {
                        return new ExpandableCategoryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_nav_group is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/view_business_on_map_0".equals(tag)) {
                        return new RoundedImageItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_business_on_map is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/view_business_with_image_0".equals(tag)) {
                        return new PlaceCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_business_with_image is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/view_business_without_image_0".equals(tag)) {
                        return new ListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_business_without_image is invalid. Received: " + tag);
                }
            }
        }
        // Also reached when the index lookup gives 0; null tells the caller this mapper has no
        // binding for the layout.
        return null;
    }

    /**
     * Multi-root variant. Null or empty input returns null. For one of the 18 layouts, only
     * views[0] is checked for a tag, which throws if missing. Every path that does not throw
     * returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Inverse of the tag checks above: "layout/activity_drawer_0" yields R.layout.activity_drawer.
     * A null or unknown tag yields 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // First use triggers LayoutIdLookup's static initializer, which fills the table.
        Integer tmpVal = LayoutIdLookup.idsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Adds the library's base adapters mapper as this mapper's only dependency; the list's
     * capacity of 1 matches.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The bindings use plain numeric property ids and there is no BR class to name them.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    /**
     * Holder class: the JVM initializes idsByTag only on the first getLayoutId(String) call, not when this
     * mapper loads.
     */
    private static class LayoutIdLookup {
        /**
         * Keys must be exactly the tags the switch compares; a tag missing here makes getLayoutId(String)
         * return 0.
         */
        static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(18);

        static {
            // Each entry reverses one layoutIds entry from tag to resource id; all 18 layouts
            // appear.
            idsByTag.put("layout/activity_business_search_0", R.layout.activity_business_search);
            idsByTag.put("layout/activity_drawer_0", R.layout.activity_drawer);
            idsByTag.put("layout/dialouge_app_update_0", R.layout.dialouge_app_update);
            idsByTag.put("layout/fragment_business_details_0", R.layout.fragment_business_details);
            idsByTag.put("layout/fragment_business_map_0", R.layout.fragment_business_map);
            idsByTag.put("layout/fragment_child_category_list_0", R.layout.fragment_child_category_list);
            idsByTag.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
            idsByTag.put("layout/item_business_grid_0", R.layout.item_business_grid);
            idsByTag.put("layout/item_business_with_image_0", R.layout.item_business_with_image);
            idsByTag.put("layout/item_business_without_image_0", R.layout.item_business_without_image);
            idsByTag.put("layout/item_category_big_0", R.layout.item_category_big);
            idsByTag.put("layout/item_category_header_0", R.layout.item_category_header);
            idsByTag.put("layout/item_category_small_0", R.layout.item_category_small);
            idsByTag.put("layout/item_nav_child_0", R.layout.item_nav_child);
            idsByTag.put("layout/item_nav_group_0", R.layout.item_nav_group);
            idsByTag.put("layout/view_business_on_map_0", R.layout.view_business_on_map);
            idsByTag.put("layout/view_business_with_image_0", R.layout.view_business_with_image);
            idsByTag.put("layout/view_business_without_image_0", R.layout.view_business_without_image);
        }
    }
}

/*
 * Keeps the business list screen's views in step with a BusinessListViewModel through the data
 * binding framework. setViewModel and the observed-object callbacks only set bits in dirtyFlags
 * under the object lock, and the framework then requests a rebind. executeBindings later takes
 * those bits, rereads only the parts of the view model that a set bit can affect, and moves its
 * listeners to the objects it just read. It then pushes values into the two labels, the container
 * visibilities and the five included bindings. The header and four business-grid bindings are
 * child bindings: they are invalidated, checked for pending work and executed together with this
 * one. Slot indices fixed in the static block are shared by both constructors.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.R;
import com.dravevan.commons.binding.ViewBindings;
import com.dravevan.commons.views.HighTowerRegularTextView;
import com.dravevan.business.BusinessViewModel;
import com.dravevan.category.Category;
import com.dravevan.screens.BusinessItemBindingAdapter;
import com.dravevan.screens.businessList.BusinessListViewModel;

import java.util.List;

/**
 * Binds the business list screen: a category header, up to four business slots, and search and
 * sort labels. Dirty bits: 0x1 header binding, 0x2 viewModel.search field, 0x4
 * viewModel.businesses, 0x8 the current search Category, 0x10 viewModel.sortOrder, 0x20 the view
 * model itself, 0x40 property 30 of the search Category, 0x80 full rebind.
 */
public class BusinessListBindingImpl extends BusinessListBinding  {

    /**
     * Records which slots hold included layouts; it is built once and shared by every instance.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids to binding slots for views that the binding finds by id alone.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        // 17 is the number of binding slots and must match the count passed to mapBindings. Each
        // setIncludes maps a container slot to the slot that receives the included layout's
        // binding, e.g. container 3 holds the grid item at slot 10.
        includes = new ViewDataBinding.IncludedLayouts(17);
        // Containers 3 to 6 feed item slots 10 to 13 in the same order, and the constructor pairs
        // them as the first to fourth item. The order of these calls does not matter.
        includes.setIncludes(
                3,
                new String[] {"item_business_grid"},
                new int[] {10},
                new int[] {R.layout.item_business_grid});
        includes.setIncludes(
                4,
                new String[] {"item_business_grid"},
                new int[] {11},
                new int[] {R.layout.item_business_grid});
        includes.setIncludes(
                6,
                new String[] {"item_business_grid"},
                new int[] {13},
                new int[] {R.layout.item_business_grid});
        includes.setIncludes(
                1,
                new String[] {"item_category_header"},
                new int[] {9},
                new int[] {R.layout.item_category_header});
        includes.setIncludes(
                5,
                new String[] {"item_business_grid"},
                new int[] {12},
                new int[] {R.layout.item_business_grid});
        // Views found only by id take the last slots, 14 to 16.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.search_button, 14);
        viewsWithIds.put(R.id.sortButton, 15);
        viewsWithIds.put(R.id.recyclerView, 16);
    }
    // views
    private final LinearLayout headerContainer;
    /**
     * Hidden when viewModel.businesses is empty.
     */
    private final LinearLayout searchContainer;
    /**
     * Each FrameLayout hides when its position in the business list has no entry, and the matching
     * BusinessItemBindingBase shows that entry.
     */
    private final FrameLayout firstCategoryContainer;
    private final BusinessItemBindingBase firstCategoryItem;
    private final FrameLayout secondCategoryContainer;
    private final BusinessItemBindingBase secondCategoryItem;
    private final FrameLayout thirdCategoryContainer;
    private final BusinessItemBindingBase thirdCategoryItem;
    private final FrameLayout fourthCategoryContainer;
    private final BusinessItemBindingBase fourthCategoryItem;
    /**
     * Shows "SEARCH " followed by the selected Category's name.
     */
    private final HighTowerRegularTextView searchLabel;
    /**
     * Shows the label of the current sort filter.
     */
    private final HighTowerRegularTextView sortLabel;
    // status bit flags
    private long dirtyFlags = -1;
    public BusinessListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the slot array once. The private constructor casts slots by index, so
        // the indices here and in the static block must stay in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }
    /**
     * Receives the slot array from mapBindings. Slot 9 is the included header, 0 is the scroll
     * view root, 16 is the list, and 14 and 15 are the two cards found by id.
     */
    private BusinessListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
                , (ItemBaseBinding) bindings[9]
                , (NestedScrollView) bindings[0]
                , (RecyclerView) bindings[16]
                , (CardView) bindings[14]
                , (CardView) bindings[15]
        );
        // Slots 1 to 8 are views with bindings. Each cast must match the layout's view type, or
        // construction throws ClassCastException.
        this.headerContainer = (LinearLayout) bindings[1];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.headerContainer.setTag(null);
        this.searchContainer = (LinearLayout) bindings[2];
        this.searchContainer.setTag(null);
        this.firstCategoryContainer = (FrameLayout) bindings[3];
        this.firstCategoryContainer.setTag(null);
        this.firstCategoryItem = (BusinessItemBindingBase) bindings[10];
        // Registers the included binding as a child so it follows this binding's lifecycle and
        // rebinds.
        this.setContainedBinding(this.firstCategoryItem);
        this.secondCategoryContainer = (FrameLayout) bindings[4];
        this.secondCategoryContainer.setTag(null);
        this.secondCategoryItem = (BusinessItemBindingBase) bindings[11];
        this.setContainedBinding(this.secondCategoryItem);
        this.thirdCategoryContainer = (FrameLayout) bindings[5];
        this.thirdCategoryContainer.setTag(null);
        this.thirdCategoryItem = (BusinessItemBindingBase) bindings[12];
        this.setContainedBinding(this.thirdCategoryItem);
        this.fourthCategoryContainer = (FrameLayout) bindings[6];
        this.fourthCategoryContainer.setTag(null);
        this.fourthCategoryItem = (BusinessItemBindingBase) bindings[13];
        this.setContainedBinding(this.fourthCategoryItem);
        this.searchLabel = (HighTowerRegularTextView) bindings[7];
        this.searchLabel.setTag(null);
        this.sortLabel = (HighTowerRegularTextView) bindings[8];
        this.sortLabel.setTag(null);
        this.scrollView.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        this.setRootTag(root);
        // Sets the full-rebind bit so the first pass binds everything.
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 alone already enters every branch of
                // executeBindings, so earlier bits add nothing.
                this.dirtyFlags = 0x80L;
        }
        // Included bindings keep their own flags and must be invalidated one by one.
        this.headerBinding.invalidateAll();
        this.firstCategoryItem.invalidateAll();
        this.secondCategoryItem.invalidateAll();
        this.thirdCategoryItem.invalidateAll();
        this.fourthCategoryItem.invalidateAll();
        // Schedules one pass that runs executeBindings here and, through executeBindingsOn, in
        // each child.
        this.requestRebind();
    }
    /**
     * Reads this binding's flags under the same lock its writers use, then asks each child, and
     * each child checks its own flags. The first child with work ends the search.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or any included binding still has dirty flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (firstCategoryItem.hasPendingBindings()) {
            return true;
        }
        if (secondCategoryItem.hasPendingBindings()) {
            return true;
        }
        if (thirdCategoryItem.hasPendingBindings()) {
            return true;
        }
        if (fourthCategoryItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 29 is the viewModel variable. setViewModel passes the same id to
        // notifyPropertyChanged.
        boolean variableSet = true;
        // Only variable id 29 is accepted. Any other id returns false.
        if (29 == variableId) {
            setViewModel((BusinessListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(BusinessListViewModel ViewModel) {
        // The field is written outside the lock. The dirty bit set next is what makes the coming
        // pass read it.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks 0x20 before requesting the rebind so the scheduled pass sees the new view
            // model.
            dirtyFlags |= 0x20L;
        }
        // Tells listeners of this binding that property 29 changed.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Called when a registered observable reports a change. Returning true makes the framework
     * request a rebind, so each handler only records which part is stale.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration calls in executeBindings. Unknown ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included header binding, cast from the object the framework
                // passes in.
                return onChangeHeader((ItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeBusinessList((ObservableField<Category>) object, fieldId);
            case 2 :
                return onChangeCategories((ObservableArrayList<BusinessViewModel>) object, fieldId);
            case 3 :
                return onChangeSearch((Category) object, fieldId);
            case 4 :
                return onChangeSearchItems((ObservableField<Category.CategoryFilter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ItemBaseBinding headerBinding, int fieldId) {
        // Field id 0 signals a change of the whole object. Other property ids are ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, the ObservableField<Category> read from viewModel.selectedCategory.
     * ObservableField.set notifies with field id 0, so each new selection sets 0x2.
     */
    private boolean onChangeBusinessList(ObservableField<Category> businessList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * List listeners report every add, remove or replace with field id 0. Any change to
     * viewModel.businesses therefore sets 0x4 and refills all four slots.
     */
    private boolean onChangeCategories(ObservableArrayList<BusinessViewModel> categories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches the selected Category itself. Field id 30 sets only 0x40, which is inside mask 0xea
     * but not 0xaa. The label text is rebuilt, and the header item is left as it is.
     */
    private boolean onChangeSearch(Category search, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 4, viewModel.sortOrder. A new filter sets 0x10, which only mask 0xb0
     * selects.
     */
    private boolean onChangeSearchItems(ObservableField<Category.CategoryFilter> searchItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: a sort change leaves flags at 0x10. That passes 0xfe and 0xb0 but misses 0xea
        // and 0xa4, so only sortOrder is reread and only the sort label is rebound. With flags 0x1
        // every mask misses, and only the children run.
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock. Changes arriving mid-pass set fresh bits and
            // schedule another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every branch of this pass uses the same view model even if setViewModel
        // runs meanwhile.
        BusinessListViewModel viewModel = this.viewModel;
        Category search = null;
        String searchText = null;
        BusinessViewModel categoriesGetterValue0 = null;
        BusinessViewModel categoriesGetterValue1 = null;
        BusinessViewModel categoriesGetterValue2 = null;
        BusinessViewModel categoriesGetterValue3 = null;
        boolean categoriesGetterValue0NonNull = false;
        boolean categoriesGetterValue1NonNull = false;
        boolean categoriesGetterValue2NonNull = false;
        boolean categoriesGetterValue3NonNull = false;
        // These locals keep their defaults when their branch is skipped. Each setter below uses
        // the mask of the branch that fills its values; the header's mask 0xaa is a subset of
        // 0xea. A default is therefore never written to a view.
        boolean categoriesNotEmpty = false;
        Category.CategoryFilter searchItemsGetterValue = null;
        // 0xfe is every bit except the header's 0x1. A header-only change just reruns the included
        // bindings below.
        if ((dirtyFlags & 0xfeL) != 0) {
            // 0xea = 0x80|0x40|0x20|0x8|0x2: any change that can alter the search Category or its
            // title.
            if ((dirtyFlags & 0xeaL) != 0) {
                // Rebuilds the selected Category and the label text. For example, a Category named
                // Food gives "SEARCH Food".
                ObservableField<Category> viewModelGetSearch = null;
                if (viewModel != null) {
                    // read viewModel.search
                    viewModelGetSearch = viewModel.selectedCategory;
                }
                // Re-registers on whichever field the view model now holds. Registering null drops
                // the old listener.
                updateRegistration(1, viewModelGetSearch);

                if (viewModelGetSearch != null) {
                    // read viewModel.search.get()
                    search = viewModelGetSearch.get();
                }
                // Registers on the Category itself so its property changes reach onChangeSearch.
                updateRegistration(3, search);

                // read viewModel.search.get().getTitle()
                searchText = "SEARCH " + (search != null ? search.getName() : null);
            }
            // 0xa4 = 0x80|0x20|0x4: a new view model or a change to the business list.
            if ((dirtyFlags & 0xa4L) != 0) {
                ObservableArrayList<BusinessViewModel> categories = null;
                if (viewModel != null) {
                    // read viewModel.businesses
                    categories = viewModel.businesses;
                }
                // Local id 2 ties this list to onChangeCategories.
                updateRegistration(2, categories);

                // Example: an empty list leaves all four slots null and sets categoriesEmpty true,
                // so all four containers and searchContainer hide.
                boolean categoriesEmpty = false;
                // getFromList returns null for an index past the end. With two businesses, slots 2
                // and 3 stay null and their containers hide.
                if (categories != null) {
                    // There are four fixed slots, so entries past index 3 are never shown by this
                    // binding.
                    categoriesGetterValue1 = getFromList((List<BusinessViewModel>) categories, 1);
                    categoriesGetterValue0 = getFromList((List<BusinessViewModel>) categories, 0);
                    categoriesEmpty = categories.isEmpty();
                    categoriesGetterValue3 = getFromList((List<BusinessViewModel>) categories, 3);
                    categoriesGetterValue2 = getFromList((List<BusinessViewModel>) categories, 2);
                }

                categoriesGetterValue1NonNull = ((categoriesGetterValue1) != (null));
                categoriesGetterValue0NonNull = ((categoriesGetterValue0) != (null));
                // A null list leaves categoriesEmpty false, so the featured rows stay visible while
                // all four slots hide.
                categoriesNotEmpty = !categoriesEmpty;
                categoriesGetterValue3NonNull = ((categoriesGetterValue3) != (null));
                categoriesGetterValue2NonNull = ((categoriesGetterValue2) != (null));
            }
            // 0xb0 = 0x80|0x20|0x10: a new view model or a sort order change.
            if ((dirtyFlags & 0xb0L) != 0) {
                // Reread on a new view model or a sort change. The label is rebound with whatever
                // filter sortOrder holds now.
                ObservableField<Category.CategoryFilter> searchItems = null;
                if (viewModel != null) {
                    // read viewModel.sortOrder
                    searchItems = viewModel.sortOrder;
                }
                // Local id 4 routes sortOrder changes to onChangeSearchItems.
                updateRegistration(4, searchItems);

                if (searchItems != null) {
                    // read viewModel.sortOrder.get()
                    searchItemsGetterValue = searchItems.get();
                }
            }
        }
        // 0xaa omits 0x40, so a title change on the same Category does not reset the header item.
        if ((dirtyFlags & 0xaaL) != 0) {
                // Hands the included header the selected Category, or null when none was read.
                this.headerBinding.setItem(search);
            }
        // Each slot's visibility and item come from the same read, so they cannot disagree.
        if ((dirtyFlags & 0xa4L) != 0) {
                ViewBindings.setVisible(this.searchContainer, categoriesNotEmpty);
                ViewBindings.setVisible(this.firstCategoryContainer, categoriesGetterValue0NonNull);
                this.firstCategoryItem.setItem(categoriesGetterValue0);
                ViewBindings.setVisible(this.secondCategoryContainer, categoriesGetterValue1NonNull);
                this.secondCategoryItem.setItem(categoriesGetterValue1);
                ViewBindings.setVisible(this.thirdCategoryContainer, categoriesGetterValue2NonNull);
                this.thirdCategoryItem.setItem(categoriesGetterValue2);
                ViewBindings.setVisible(this.fourthCategoryContainer, categoriesGetterValue3NonNull);
                this.fourthCategoryItem.setItem(categoriesGetterValue3);
            }
        if ((dirtyFlags & 0xeaL) != 0) {
                TextViewBindingAdapter.setText(this.searchLabel, searchText);
            }
        if ((dirtyFlags & 0xb0L) != 0) {
                // The static types pick the TextView overload, which writes the filter's label, or
                // null text when there is no filter.
                BusinessItemBindingAdapter.bind(this.sortLabel, searchItemsGetterValue);
            }
        // Runs the included bindings after this binding has handed them new items, so they bind in
        // the same pass.
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.firstCategoryItem);
        executeBindingsOn(this.secondCategoryItem);
        executeBindingsOn(this.thirdCategoryItem);
        executeBindingsOn(this.fourthCategoryItem);
    }
}

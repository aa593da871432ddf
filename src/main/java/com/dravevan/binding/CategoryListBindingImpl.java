/*
 * Keeps the category screen's included header showing the Category held by a CategoryViewModel.
 * setViewModel and the two observed objects only set dirty bits under the lock, and a rebind is
 * then requested. executeBindings takes the bits and rereads viewModel.category. It then moves its
 * registrations to the current field and Category and hands that Category to the header binding
 * before running it. Slot numbers in the static block are shared with the private constructor.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevan.category.Category;
import com.dravevan.category.CategoryViewModel;

/**
 * Binds the category header from viewModel.category. Dirty bits: 0x1 header binding, 0x2 the
 * category field, 0x4 the current Category, 0x8 the view model, 0x10 full rebind.
 */
public class CategoryListBindingImpl extends CategoryListBindingBase  {

    /**
     * Slot layout shared by every instance.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: root 0, container 1, included header 2, and the list 3 found by id. The same
        // count goes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
                1,
                new String[] {"item_category_header"},
                new int[] {2},
                new int[] {com.dravevan.R.layout.item_category_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dravevan.R.id.recyclerView, 3);
    }
    // views
    private final LinearLayout categoryContainer;
    // status bit flags
    private long dirtyFlags = -1;
    /**
     * mapBindings walks the inflated views once and fills the four-slot array that the private
     * constructor reads.
     */
    public CategoryListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 2 is the header binding, 0 is the scroll view root and 3 is the list found by id. A
     * wrong index fails the casts.
     */
    private CategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (ItemBaseBinding) bindings[2]
                , (NestedScrollView) bindings[0]
                , (RecyclerView) bindings[3]
        );
        this.categoryContainer = (LinearLayout) bindings[1];
        // Clears the tag mapBindings used to locate the container.
        this.categoryContainer.setTag(null);
        this.scrollView.setTag(null);
        this.setRootTag(root);
        // Starts with the full-rebind bit so the first pass binds the header.
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone falls inside mask 0x1e, so a full rebind reaches the header.
                this.dirtyFlags = 0x10L;
        }
        // The header keeps its own flags, so it is invalidated separately.
        this.categoryHeader.invalidateAll();
        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending while this binding or the header has changes not yet applied.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (categoryHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 29, the viewModel variable, is accepted. A false result tells the caller this
        // layout has no such variable.
        boolean variableSet = true;
        if (29 == variableId) {
            setViewModel((CategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CategoryViewModel ViewModel) {
        // Written before the bit is set, so the pass that the bit triggers reads this view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding that property 29 changed.
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeCategories((ObservableField<Category>) object, fieldId);
            case 2 :
                return onChangeItem((Category) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ItemBaseBinding header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategories(ObservableField<Category> categories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only whole-object changes (field id 0) of the Category mark 0x4. Other property ids are
     * ignored and do not reset the header item.
     */
    private boolean onChangeItem(Category item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: setViewModel sets 0x8, and 0x8 & 0x1e passes. The category is reread, the
        // registrations move and the header gets the new item. A header-only 0x1 skips both
        // checks.
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock so changes during the pass schedule another pass
            // rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<Category> categoriesGet = null;
        Category categoriesGetGet = null;
        CategoryViewModel viewModel = this.viewModel;
        // 0x1e is every bit except the header's 0x1. A header-only change only reruns the header
        // binding.
        if ((dirtyFlags & 0x1eL) != 0) {
            if (viewModel != null) {
                // read viewModel.category
                categoriesGet = viewModel.category;
            }

            // Re-registers on the current field. A null view model registers null and stops
            // watching the old field.
            updateRegistration(1, categoriesGet);


            if (categoriesGet != null) {
                // read viewModel.category.get()
                categoriesGetGet = categoriesGet.get();
            }
            // Watches the Category object so its whole-object change (field id 0) triggers a
            // rebind.
            updateRegistration(2, categoriesGetGet);
        }
        // Uses the same mask as the read above, so the header never receives the null default when
        // that read was skipped.
        if ((dirtyFlags & 0x1eL) != 0) {
                this.categoryHeader.setItem(categoriesGetGet);
            }
        // Runs after setItem so the header binds its new item in this same pass.
        executeBindingsOn(this.categoryHeader);
    }
}

/*
 * Binds a NavGroup to an expandable category header: its title text, an arrow icon whose drawable
 * follows the selected flag, and the arrow's visibility, which follows the expanded flag.
 * setViewModel stores the group and marks bit 0x8. executeBindings then reads the group's three
 * observable fields and registers them in slots 0 to 2, so their later changes come back through
 * onFieldChange as one dirty bit each. Each view update runs only when its own bit, 0x8 or the
 * invalidate-all bit 0x10 is set.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dravevan.R;
import com.dravevan.commons.binding.ViewBindings;
import com.dravevan.commons.views.HighTowerBoldTextView;
import com.dravevan.screens.base.NavGroup;

public class ExpandableCategoryBinding extends BoldTitleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout container;
    private final AppCompatImageView arrowIcon;

    @SuppressWarnings({"unchecked", "deprecation"})
    public ExpandableCategoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ExpandableCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title view is bindings[1] and goes to BoldTitleBinding, which exposes it as the
        // public title field; three observable slots are reserved for the selected, expanded and
        // title fields.
        super(bindingComponent, root, 3
            , (HighTowerBoldTextView) bindings[1]
        );
        this.title.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.arrowIcon = (AppCompatImageView) bindings[2];
        this.arrowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x19, 0x1a and 0x1c), so this one
                // bit makes all three view updates run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setViewModel((NavGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(NavGroup viewModel) {
        // Only the group's observable fields are registered, and that happens inside
        // executeBindings; the group object itself gets no registration here.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings. Slot 0 holds
        // viewModel.selected and sets 0x1, slot 1 holds viewModel.expanded and sets 0x2, and slot
        // 2 holds viewModel.title and sets 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelExpanded(ObservableBoolean viewModelExpanded, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the observable's value changed; ObservableBoolean and
            // ObservableField report their single value under that id.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean viewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelExpanded = null;
        java.lang.String viewModelTitleGet = null;
        android.graphics.drawable.Drawable viewModelExpandedBooleanIsVisibleViewBindingsGetDrawableTitleDescriptionBindingDescription = null;
        ObservableBoolean viewModelSelected = null;
        boolean viewModelExpandedBooleanIsVisibleViewBindingsIsVisible = false;
        ObservableField<java.lang.String> viewModelTitle = null;
        NavGroup viewModel = this.viewModel;
        
        // 0x19 means selected changed (0x1), view model replaced (0x8) or invalidate-all (0x10);
        // for example, toggling selected to true sets only 0x1, so only the arrow drawable is
        // recomputed, giving ic_arrow_down.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.selected
                viewModelSelected = viewModel.selected;
            }
            // Registering again on each pass keeps slot 0 on the current group's selected field;
            // with no view model the slot receives null and the selected value stays false, which
            // gives ic_arrow_up.
            updateRegistration(0, viewModelSelected);
            boolean viewModelSelectedGet = false;
    
            if (viewModelSelected != null) {
                // read viewModel.selected.get()
                viewModelSelectedGet = viewModelSelected.get();
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelSelectedGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
    
    
            if (viewModelSelectedGet) {
                    viewModelExpandedBooleanIsVisibleViewBindingsGetDrawableTitleDescriptionBindingDescription = getDrawableFromResource(this.arrowIcon, R.drawable.ic_arrow_down);
            }
            else {
                    viewModelExpandedBooleanIsVisibleViewBindingsGetDrawableTitleDescriptionBindingDescription = getDrawableFromResource(this.arrowIcon, R.drawable.ic_arrow_up);
            }
        }
        // 0x1a means expanded changed (0x2), 0x8 or 0x10; the expanded value drives
        // ViewBindings.setVisible on the arrow icon and is false when there is no view model or
        // field.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.expanded
                viewModelExpanded = viewModel.expanded;
            }
            updateRegistration(1, viewModelExpanded);
    
            if (viewModelExpanded != null) {
                // read viewModel.expanded.get()
                viewModelExpandedBooleanIsVisibleViewBindingsIsVisible = viewModelExpanded.get();
            }
        }
        // 0x1c means title changed (0x4), 0x8 or 0x10; a missing view model or title field sets
        // the text to null.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.title;
            }
            updateRegistration(2, viewModelTitle);
    
            if (viewModelTitle != null) {
                // read viewModel.title.get()
                viewModelTitleGet = viewModelTitle.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.arrowIcon, viewModelExpandedBooleanIsVisibleViewBindingsGetDrawableTitleDescriptionBindingDescription);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindings.setVisible(this.arrowIcon, viewModelExpandedBooleanIsVisibleViewBindingsIsVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}

/*
 * Binds a Category's name into an italic text view. setCategory stores the category, registers it
 * as observable slot 0 and marks bit 0x1, and later property changes on that category come back
 * through onFieldChange as bit 0x1 or 0x2. executeBindings takes and clears the dirty bits under
 * the lock. If any of the three bits is set, it reads getName and hands the result to
 * ViewBindings.setHtmlText.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.commons.binding.ViewBindings;
import com.dravevan.commons.views.HighTowerItalicTextView;
import com.dravevan.category.Category;

public class CategoryNameBinding extends CategoryBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final HighTowerItalicTextView nameView;

    @SuppressWarnings({"unchecked", "deprecation"})
    public CategoryNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CategoryNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.nameView = (HighTowerItalicTextView) bindings[0];
        this.nameView.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit 0x4, so the first executeBindings writes the name even
        // before a category is set, in which case the name is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 29 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows the variable does not belong here.
        if (29 == variableId) {
            setCategory((Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategory(Category category) {
        // Registering slot 0 lets the category's own notifyPropertyChanged calls reach
        // onFieldChange.
        updateRegistration(0, category);
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCategory((Category) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategory(Category category, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // 30 is the id that Category.setName notifies, so renaming a bound category sets 0x2
            // and reruns the text binding; other ids, such as 31 from setSelected, return false
            // and change nothing.
            case 30: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        java.lang.String categoryName = null;
        Category category = this.category;
        
        // 0x7 covers category set (0x1), name changed (0x2) and invalidate-all (0x4); for example,
        // after setName only 0x2 is set, 0x2 & 0x7 is nonzero, and the name is read again.
        long categoryDirtyFlags = dirtyFlags & 0x7L;
        if ((dirtyFlags & 0x7L) != 0) {
            if (category != null) {
                // read category.name
                categoryName = category.getName();
            }
        }
        if (categoryDirtyFlags != 0) {
            ViewBindings.setHtmlText(this.nameView, categoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}

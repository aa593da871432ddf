/*
 * Binds the download dialog layout. mapBindings finds the root LinearLayoutCompat at slot 0 and
 * seven child views by id, and the constructor hands those seven children to the superclass in a
 * fixed order. Nothing is data-bound, so the dirty-flag cycle only clears one bit, and every
 * variable id is reported as set without being stored.
 */
package com.dravevan.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravevan.R;

public class DownloadDialogBindingImpl extends DetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1–7 are indexes into the bindings array, and the constructor's casts must use the
        // same numbers; for example, btnDownload at 6 is cast to AppCompatButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTeaser, 1);
        sViewsWithIds.put(R.id.ivView, 2);
        sViewsWithIds.put(R.id.ivImageView, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvBody, 5);
        sViewsWithIds.put(R.id.btnDownload, 6);
        sViewsWithIds.put(R.id.btnCancel, 7);
    }

    private final LinearLayoutCompat rootLayout;
    private long dirtyFlags = -1;

    public DownloadDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: 0 for the root and 1–7 for the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DownloadDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By id, the order is btnCancel, btnDownload, ivImageView, ivView, tvBody, tvTeaser,
        // tvTitle. There are 0 local fields because nothing is observed.
        super(bindingComponent, root, 0, (AppCompatButton) bindings[7],
                (AppCompatButton) bindings[6], (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[4]);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        return variableSet;
    }

}

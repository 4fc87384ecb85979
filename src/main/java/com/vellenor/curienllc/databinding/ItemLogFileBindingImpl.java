/*
 * Concrete binding for item_log_file that pushes a LogFile into three text views. A bit field of
 * dirty flags records what changed: setFile sets 0x1 and invalidateAll sets 0x2. executeBindings
 * takes and clears the flags under the lock. If either bit was set, it hands the current file to
 * the BindingUtils helpers for end time, index and size. Setters only mark state and request a
 * rebind; the view writes happen in executeBindings.
 */
package com.vellenor.curienllc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellenor.curienllc.BR;
import com.vellenor.curienllc.core.utils.BindingUtils;
import com.vellenor.curienllc.data.sensor.LogFile;

public class ItemLogFileBindingImpl extends ItemLogFileBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views for binding
    @NonNull
    private final LinearLayout mboundView0;

    public ItemLogFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the layout. Slot 0 is the root, 1 the index, 2
        // the end time and 3 the size. There are no includes and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLogFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the tags that were used for mapping, so the views carry no leftover binding
        // markers.
        this.endTime.setTag(null);
        this.index.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.size.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass writes all views even if setFile is never
        // called, passing a null file.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping the all-ones start value to the single 0x2
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported back as false.
        if (BR.file == variableId) {
            setFile((LogFile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFile(@Nullable LogFile File) {
        this.mFile = File;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the same field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.file);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LogFile file = mFile;
        // The 0x3 mask covers both bits. For example, after the constructor only 0x2 is set, yet
        // the views still update, with file possibly null.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setEndTime(this.endTime, file);
            BindingUtils.setIndex(this.index, file);
            BindingUtils.setSize(this.size, file);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): file
        flag 1 (0x2L): null
    flag mapping end*/
}

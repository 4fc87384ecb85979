/*
 * Concrete binding for item_rate_menu that shows a RateDepthEntity in one text view. The entity's
 * duration becomes the text, and BindingUtils.setBackground gets the whole entity. setRate sets
 * dirty bit 0x1 and invalidateAll sets 0x2. executeBindings copies and clears the bits under the
 * lock, then updates the view if either bit was set. The rate is read once per pass from mRate, so
 * a null rate yields null text and a null argument to setBackground.
 */
package com.vellenor.curienllc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vellenor.curienllc.BR;
import com.vellenor.curienllc.core.utils.BindingUtils;
import com.vellenor.curienllc.data.RateDepthEntity;

public class ItemRateMenuBindingImpl extends ItemRateMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views for binding
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemRateMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the RelativeLayout root and 1 is the menu text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRateMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menu.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the text and background are written even before any rate is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the rate variable is accepted. Other ids return false and change nothing.
        if (BR.rate == variableId) {
            setRate((RateDepthEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRate(@Nullable RateDepthEntity Rate) {
        this.mRate = Rate;
        synchronized(this) {
            // Guarded by the lock shared with executeBindings, which resets the flags to zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when rate is null, giving the view null text rather than a
        // NullPointerException.
        java.lang.String rateGetDuration = null;
        RateDepthEntity rate = mRate;

        if ((dirtyFlags & 0x3L) != 0) {
                if (rate != null) {
                    // read rate.duration
                    rateGetDuration = rate.getDuration();
                }
        }
        // Same mask as above: either bit leads to a full rewrite of both text and background.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.menu, rateGetDuration);
            BindingUtils.setBackground(this.menu, rate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rate
        flag 1 (0x2L): null
    flag mapping end*/
}

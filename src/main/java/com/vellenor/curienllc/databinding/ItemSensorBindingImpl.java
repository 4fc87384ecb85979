/*
 * Concrete binding for item_sensor that shows a BleDevice. The device's name goes to
 * BindingUtils.setDeviceName, and the whole device goes to setBuildNumber for the address view and
 * to setRssi for the rssi view. setDevice sets dirty bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the lock, then updates all three views if either
 * bit was set.
 */
package com.vellenor.curienllc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.BR;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.utils.BindingUtils;

public class ItemSensorBindingImpl extends ItemSensorBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by id instead of by tag. These two get slots 4
     * and 5, after the four tagged slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parent, 4);
        sViewsWithIds.put(R.id.connect_status, 5);
    }

    public ItemSensorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root text layout, 1 the device name, 2 the mac address, 3 the rssi,
        // 4 parent and 5 the connect status.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSensorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[0]
            );
        // Only the tag-mapped views are cleared here. parent and connect status were found by id.
        this.deviceName.setTag(null);
        this.macAddress.setTag(null);
        this.rssi.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // The initial pass writes the three views even with no device, using a null name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with the single 0x2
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
        // Only the device variable is accepted. Other ids return false.
        if (BR.device == variableId) {
            setDevice((BleDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable BleDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Guarded by the same lock executeBindings uses to read and reset the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays null when device is null, so the name helper receives null rather than the call
        // failing.
        java.lang.String deviceGetName = null;
        BleDevice device = mDevice;

        if ((dirtyFlags & 0x3L) != 0) {
                if (device != null) {
                    // read device.name
                    deviceGetName = device.getName();
                }
        }
        // Example: setDevice(null) sets 0x1, so this pass runs with a null name and passes a null
        // device to the address and rssi helpers.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setDeviceName(this.deviceName, deviceGetName);
            BindingUtils.setBuildNumber(this.macAddress, device);
            BindingUtils.setRssi(this.rssi, device);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}

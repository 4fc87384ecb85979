/*
 * Abstract data-binding base for the item_menu row. It holds the info image and menu text views
 * plus a bindable BleDevice, and leaves setDevice to a subclass that updates the views. The
 * inflate and bind overloads all resolve to ViewDataBinding's helpers with the item_menu layout.
 * The non-deprecated ones supply DataBindingUtil's default component.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.R;

public abstract class ItemMenuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView info;

    @NonNull
    public final TextView menu;

    /**
     * Written by the subclass's setDevice. getDevice returns the last value, possibly null.
     */
    @Bindable
    protected BleDevice mDevice;

    /**
     * The views arrive already looked up. _localFieldCount is passed through to the base.
     */
    protected ItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView info, TextView menu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.menu = menu;
    }

    public abstract void setDevice(@Nullable BleDevice device);

    @Nullable
    public BleDevice getDevice() {
        return mDevice;
    }

    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers normally need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMenuBinding>inflateInternal(inflater, R.layout.item_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the row is inflated detached and the caller adds it to
        // a container.
        return ViewDataBinding.<ItemMenuBinding>inflateInternal(inflater, R.layout.item_menu, null, false, component);
    }

    @NonNull
    public static ItemMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #bind(View)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the binding the base creates for item_menu to be of this type.
        return (ItemMenuBinding)bind(component, view, R.layout.item_menu);
    }
}

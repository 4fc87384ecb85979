/*
 * Abstract data-binding base for item_rate_menu. It exposes one menu text view and a bindable
 * RateDepthEntity, with setRate left to a subclass that writes the rate into the view. The inflate
 * and bind overloads all route to ViewDataBinding helpers with this layout. The non-deprecated
 * forms supply DataBindingUtil's default component.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.data.RateDepthEntity;

public abstract class ItemRateMenuBinding extends ViewDataBinding {
    @NonNull
    public final TextView menu;

    /**
     * Assigned by the subclass's setRate. getRate returns it unchanged, null included.
     */
    @Bindable
    protected RateDepthEntity mRate;

    /**
     * The single view arrives already resolved by the subclass's mapped bindings array.
     */
    protected ItemRateMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView menu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menu = menu;
    }

    public abstract void setRate(@Nullable RateDepthEntity rate);

    @Nullable
    public RateDepthEntity getRate() {
        return mRate;
    }

    @NonNull
    public static ItemRateMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemRateMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRateMenuBinding>inflateInternal(inflater, R.layout.item_rate_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRateMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemRateMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with a null root and no attaching.
        return ViewDataBinding.<ItemRateMenuBinding>inflateInternal(inflater, R.layout.item_rate_menu, null, false, component);
    }

    @NonNull
    public static ItemRateMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #bind(View)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemRateMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the binding the base creates for item_rate_menu to be of this type.
        return (ItemRateMenuBinding)bind(component, view, R.layout.item_rate_menu);
    }
}

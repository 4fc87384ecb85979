/*
 * Abstract data-binding base for item_rate_group_menu, whose only exposed view is a RecyclerView.
 * It declares no bindable variable, so it serves only for typed view access. Each inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with this layout id. The shorter ones
 * supply the default component from DataBindingUtil.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenor.curienllc.R;

public abstract class ItemRateGroupMenuBinding extends ViewDataBinding {
    /**
     * Exposed as-is; nothing in this class sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView listview;

    protected ItemRateGroupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView listview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listview = listview;
    }

    @NonNull
    public static ItemRateGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot keep their LayoutInflater meaning: true adds the inflated view to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemRateGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRateGroupMenuBinding>inflateInternal(inflater, R.layout.item_rate_group_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRateGroupMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemRateGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root and false, so the view is inflated detached.
        return ViewDataBinding.<ItemRateGroupMenuBinding>inflateInternal(inflater, R.layout.item_rate_group_menu, null, false, component);
    }

    @NonNull
    public static ItemRateGroupMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #bind(View)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemRateGroupMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // Cast to this abstract type; the object itself comes from the base class for this layout
        // id.
        return (ItemRateGroupMenuBinding)bind(component, view, R.layout.item_rate_group_menu);
    }
}

/*
 * Abstract data-binding base for the item_log_file row. It exposes the three text views and the
 * bindable LogFile, while a subclass implements setFile and the actual view updates. Every inflate
 * and bind overload funnels into the ViewDataBinding helpers with this layout id, and the shorter
 * ones fill in DataBindingUtil's default component.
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
import com.vellenor.curienllc.data.sensor.LogFile;

public abstract class ItemLogFileBinding extends ViewDataBinding {
    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView index;

    @NonNull
    public final TextView size;

    /**
     * Protected so the subclass can assign it in setFile. getFile returns whatever was last set,
     * null included.
     */
    @Bindable
    protected LogFile mFile;

    /**
     * The views arrive already resolved by the subclass. _localFieldCount is passed straight to
     * the base.
     */
    protected ItemLogFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView endTime, TextView index, TextView size) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endTime = endTime;
        this.index = index;
        this.size = size;
    }

    public abstract void setFile(@Nullable LogFile file);

    @Nullable
    public LogFile getFile() {
        return mFile;
    }

    @NonNull
    public static ItemLogFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemLogFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning. The layout id decides which
        // binding is produced.
        return ViewDataBinding.<ItemLogFileBinding>inflateInternal(inflater, R.layout.item_log_file, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLogFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemLogFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with a null root and no attaching; the caller places the root view.
        return ViewDataBinding.<ItemLogFileBinding>inflateInternal(inflater, R.layout.item_log_file, null, false, component);
    }

    @NonNull
    public static ItemLogFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #bind(View)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemLogFileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the binding the base creates for item_log_file to be of this type.
        return (ItemLogFileBinding)bind(component, view, R.layout.item_log_file);
    }
}

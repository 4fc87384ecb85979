/*
 * Abstract data-binding base for the item_sensor row. It exposes status image, name, address and
 * rssi views, two LinearLayout containers and a bindable BleDevice. A subclass implements
 * setDevice and the view updates. The inflate and bind overloads all call ViewDataBinding's
 * helpers with the item_sensor layout. The ones without a component fall back to DataBindingUtil's
 * default.
 */
package com.vellenor.curienllc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.R;

public abstract class ItemSensorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView connectStatus;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final TextView macAddress;

    /**
     * A container rather than a data view. In the subclass, text is the layout root (slot 0), and
     * parent is found by id.
     */
    @NonNull
    public final LinearLayout parent;

    @NonNull
    public final TextView rssi;

    @NonNull
    public final LinearLayout text;

    /**
     * Set by the subclass's setDevice. getDevice returns the last value set, null included.
     */
    @Bindable
    protected BleDevice mDevice;

    /**
     * Parameter order must match the subclass's call, which passes slots 5, 1, 2, 4, 3 and 0 of
     * its mapped array.
     */
    protected ItemSensorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView connectStatus, TextView deviceName, TextView macAddress, LinearLayout parent,
            TextView rssi, LinearLayout text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectStatus = connectStatus;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.parent = parent;
        this.rssi = rssi;
        this.text = text;
    }

    public abstract void setDevice(@Nullable BleDevice device);

    @Nullable
    public BleDevice getDevice() {
        return mDevice;
    }

    @NonNull
    public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSensorBinding>inflateInternal(inflater, R.layout.item_sensor, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached through the default component; the caller attaches the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #inflate(LayoutInflater)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemSensorBinding>inflateInternal(inflater, R.layout.item_sensor, null, false, component);
    }

    @NonNull
    public static ItemSensorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use the {@link #bind(View)} version instead.
     */
    @Deprecated
    @NonNull
    public static ItemSensorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the binding the base creates for item_sensor to be of this type.
        return (ItemSensorBinding)bind(component, view, R.layout.item_sensor);
    }
}

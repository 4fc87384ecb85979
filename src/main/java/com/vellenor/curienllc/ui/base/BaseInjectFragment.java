/*
 * Plain fragment base that injects a ViewModelFactory and a SharedHelper when its view is
 * requested. onCreateView only performs injection and returns null, so a subclass must call super
 * and then return its own view.
 */
package com.vellenor.curienllc.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.SharedHelper;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class BaseInjectFragment extends Fragment {

    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public SharedHelper sharedHelper;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Injecting here makes both fields available to subclass code that runs after the super
        // call.
        AndroidSupportInjection.inject(this);
        // Returning null gives a fragment with no view unless a subclass supplies one.
        return null;
    }
}

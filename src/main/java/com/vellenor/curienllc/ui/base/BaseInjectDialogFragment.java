/*
 * Bottom-sheet dialog fragment base that injects a ViewModelFactory and a SharedHelper when its
 * view is requested. onCreateView only performs injection and returns null, leaving subclasses to
 * supply the real view after calling super.
 */
package com.vellenor.curienllc.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class BaseInjectDialogFragment extends BottomSheetDialogFragment {

    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public SharedHelper sharedHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Injecting here means the fields are ready before any subclass code that follows the
        // super call.
        AndroidSupportInjection.inject(this);
        // A null view means the dialog has no content unless a subclass returns its own view.
        return null;
    }
}

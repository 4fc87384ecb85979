/*
 * Base class for view-binding fragments that builds its view and runs its setup only once per
 * fragment instance. On the first onCreateView it inflates the binding and injects dependencies,
 * then calls initializeUI, initializeVM and observeViewModel in that order. Later calls return the
 * same root view. RxJava subscriptions registered through autoDispose live until onDestroy, which
 * matches the binding outliving individual view lifecycles.
 */
package com.vellenor.curienllc.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment<Binding extends ViewBinding> extends BaseInjectFragment {

    public Binding binding = null;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    abstract public void initializeUI();
    abstract public void initializeVM();
    abstract protected void observeViewModel();
    abstract public Binding inflateBinding(LayoutInflater inflater);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass call performs injection and returns null, which is ignored.
        super.onCreateView(inflater, container, savedInstanceState);

        //inflate and initialize only once; later calls reuse the existing view
        if (binding == null) {
            binding = inflateBinding(inflater);
            // Injection comes before the hooks so they can use the injected factory and helper.
            AndroidSupportInjection.inject(this);

            initializeUI();
            initializeVM();
            observeViewModel();
        }

        // On repeat calls this returns the same root view, keeping any state held in its widgets.
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposal waits for onDestroy rather than onDestroyView because the binding and its
        // subscriptions are reused across view recreations.
        compositeDisposable.dispose();
    }

    public void autoDispose(Disposable disposable) {

        compositeDisposable.add(disposable);
    }


}

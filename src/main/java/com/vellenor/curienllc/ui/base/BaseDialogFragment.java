/*
 * Base class for non-cancelable bottom-sheet dialogs built on view binding. onCreateView inflates
 * the binding and injects dependencies, then calls initializeUI, initializeVM and observeViewModel
 * in that order. After the first layout pass, onViewCreated forces the sheet fully open with a
 * peek height of zero. Subclasses hand RxJava subscriptions to autoDispose, and all of them are
 * disposed when the fragment is destroyed.
 */
package com.vellenor.curienllc.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.vellenor.curienllc.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDialogFragment<Binding extends ViewBinding> extends BaseInjectDialogFragment {

    /**
     * Reassigned on every onCreateView call, so it always refers to the most recently inflated
     * view.
     */
    public Binding binding;
    /**
     * Once disposed in onDestroy, the container disposes any later addition immediately instead of
     * holding it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    abstract public void initializeUI();
    abstract public void initializeVM();
    abstract protected void observeViewModel();
    abstract public Binding inflateBinding(LayoutInflater inflater);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass call only injects dependencies; the null view it returns is discarded.
        super.onCreateView(inflater, container, savedInstanceState);

        binding = inflateBinding(inflater);
        View rootView = binding.getRoot();
        // Injection must come before the three hooks below so they can use viewModelFactory and
        // sharedHelper.
        AndroidSupportInjection.inject(this);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-cancelable dialog ignores the Back key and outside taps, so subclasses must
        // dismiss it themselves.
        setCancelable(false);

        initializeUI();
        initializeVM();
        observeViewModel();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The listener removes itself on its first call, so the expand logic runs
                        // once per created view.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this
                        );
                        // design_bottom_sheet is the Material library's container for the sheet
                        // content; looking it up after layout ensures it exists.
                        FrameLayout bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior behavior =
                                BottomSheetBehavior.from(bottomSheet);

                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        // A peek height of zero means a collapsed sheet shows nothing, so the
                        // sheet is either fully expanded or hidden.
                        behavior.setPeekHeight(0);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        compositeDisposable.dispose();
    }

    /**
     * Collects a subscription so it is disposed together with the others in onDestroy.
     */
    public void autoDispose(Disposable disposable) {

        compositeDisposable.add(disposable);
    }


}

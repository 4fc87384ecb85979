/*
 * Ties BaseInjectDialogFragment into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on BaseInjectDialogFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.base.BaseInjectDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_BaseInjectDialogFragment.BaseInjectDialogFragmentSubcomponent.class)
public abstract class FragmentModule_BaseInjectDialogFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_BaseInjectDialogFragment() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(BaseInjectDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BaseInjectDialogFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface BaseInjectDialogFragmentSubcomponent extends AndroidInjector<BaseInjectDialogFragment> {
        /**
         * The inherited create(instance) binds the dialog fragment into the new subcomponent, with
         * nothing added here.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BaseInjectDialogFragment> {
        }
    }
}

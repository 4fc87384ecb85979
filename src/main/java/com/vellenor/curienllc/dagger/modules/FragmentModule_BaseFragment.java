/*
 * Ties BaseInjectFragment into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on BaseInjectFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.base.BaseInjectFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_BaseFragment.BaseInjectFragmentSubcomponent.class)
public abstract class FragmentModule_BaseFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_BaseFragment() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(BaseInjectFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BaseInjectFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface BaseInjectFragmentSubcomponent extends AndroidInjector<BaseInjectFragment> {
        /**
         * The inherited create(instance) binds the fragment into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BaseInjectFragment> {

        }
    }
}

/*
 * Ties MeterReadingFragment into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on MeterReadingFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.meter.MeterReadingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_MeterReadingFragment.MeterReadingFragmentSubcomponent.class)
public abstract class FragmentModule_MeterReadingFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_MeterReadingFragment() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(MeterReadingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MeterReadingFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface MeterReadingFragmentSubcomponent extends AndroidInjector<MeterReadingFragment> {
        /**
         * The inherited create(instance) binds the fragment into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MeterReadingFragment> {

        }
    }
}

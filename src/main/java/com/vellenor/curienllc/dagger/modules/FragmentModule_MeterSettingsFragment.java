/*
 * Ties MeterSettingsFragment into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on MeterSettingsFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.settings.MeterSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_MeterSettingsFragment.MeterSettingsFragmentSubcomponent.class)
public abstract class FragmentModule_MeterSettingsFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_MeterSettingsFragment() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(MeterSettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MeterSettingsFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface MeterSettingsFragmentSubcomponent extends AndroidInjector<MeterSettingsFragment> {
        /**
         * The inherited create(instance) binds the fragment into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MeterSettingsFragment> {

        }
    }
}

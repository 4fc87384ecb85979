/*
 * Ties LogSettingsFragment into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on LogSettingsFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.log.LogSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_LogSettingsFragment.LogSettingsFragmentSubcomponent.class)
public abstract class FragmentModule_LogSettingsFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_LogSettingsFragment() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(LogSettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LogSettingsFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface LogSettingsFragmentSubcomponent extends AndroidInjector<LogSettingsFragment> {
        /**
         * The inherited create(instance) binds the fragment into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LogSettingsFragment> {

        }
    }
}

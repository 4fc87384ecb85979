/*
 * Ties FirmwareUpdateFragment into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on FirmwareUpdateFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.firmwareupdate.FirmwareUpdateFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_FirmwareUpdateFragment.FirmwareUpdateFragmentSubcomponent.class)
public abstract class FragmentModule_FirmwareUpdateFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_FirmwareUpdateFragment() {
    }

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(FirmwareUpdateFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FirmwareUpdateFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface FirmwareUpdateFragmentSubcomponent extends AndroidInjector<FirmwareUpdateFragment> {
        /**
         * The inherited create(instance) binds the fragment into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FirmwareUpdateFragment> {

        }
    }
}

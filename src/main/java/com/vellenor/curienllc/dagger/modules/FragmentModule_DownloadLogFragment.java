/*
 * Ties DownloadLogFragment into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on DownloadLogFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.log.DownloadLogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_DownloadLogFragment.DownloadLogFragmentSubcomponent.class)
public abstract class FragmentModule_DownloadLogFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_DownloadLogFragment() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(DownloadLogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DownloadLogFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface DownloadLogFragmentSubcomponent extends AndroidInjector<DownloadLogFragment> {
        /**
         * The inherited create(instance) binds the fragment into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DownloadLogFragment> {

        }
    }
}

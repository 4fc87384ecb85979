/*
 * Ties SettingsActivity into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on SettingsActivity.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.SettingsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_SettingsActivity.SettingsActivitySubcomponent.class)
public abstract class ActivityModule_SettingsActivity {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private ActivityModule_SettingsActivity() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
        /**
         * The inherited create(instance) binds the activity into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsActivity> {

        }
    }
}

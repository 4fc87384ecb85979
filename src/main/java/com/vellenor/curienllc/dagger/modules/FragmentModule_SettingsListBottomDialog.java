/*
 * Registers SettingsListBottomDialog with dagger.android. It declares a subcomponent for the
 * dialog and puts that subcomponent's factory into the class-keyed injector map, so the injector
 * looked up for the dialog's class can fill its fields.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.settings.SettingsListBottomDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * A module that allows dagger.android to inject stuff in a {@link SettingsListBottomDialog}
 */
@Module(subcomponents = FragmentModule_SettingsListBottomDialog.SettingsListBottomDialogSubcomponent.class)
public abstract class FragmentModule_SettingsListBottomDialog {

    /**
     * The class is never instantiated, because it only carries abstract bindings.
     */
    private FragmentModule_SettingsListBottomDialog() {
    }

    @Subcomponent
    public interface SettingsListBottomDialogSubcomponent extends AndroidInjector<SettingsListBottomDialog> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingsListBottomDialog> {

        }
    }

    /**
     * Stores the factory under SettingsListBottomDialog.class. The wildcard return type lets
     * factories for many different classes share one map.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingsListBottomDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsListBottomDialogSubcomponent.Factory factory);
}

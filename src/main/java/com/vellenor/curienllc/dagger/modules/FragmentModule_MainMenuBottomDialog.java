/*
 * Ties MathMenuBottomDialog into injection, despite the module's name. A subcomponent's factory is
 * bound into Dagger's class-keyed injector map, so a lookup on MathMenuBottomDialog.class yields
 * its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.meter.MathMenuBottomDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_MainMenuBottomDialog.MathMenuBottomDialogSubcomponent.class)
public abstract class FragmentModule_MainMenuBottomDialog {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_MainMenuBottomDialog() {}

    /**
     * The key is MathMenuBottomDialog.class, and Dagger rejects any second binding on it.
     */
    @Binds
    @IntoMap
    @ClassKey(MathMenuBottomDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MathMenuBottomDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface MathMenuBottomDialogSubcomponent extends AndroidInjector<MathMenuBottomDialog> {
        /**
         * The inherited create(instance) binds the dialog into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MathMenuBottomDialog> {

        }
    }
}

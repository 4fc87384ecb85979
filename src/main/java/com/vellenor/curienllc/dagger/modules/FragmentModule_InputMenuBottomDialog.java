/*
 * Ties InputMenuBottomDialog into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on InputMenuBottomDialog.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.meter.InputMenuBottomDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_InputMenuBottomDialog.InputMenuBottomDialogSubcomponent.class)
public abstract class FragmentModule_InputMenuBottomDialog {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_InputMenuBottomDialog() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(InputMenuBottomDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InputMenuBottomDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface InputMenuBottomDialogSubcomponent extends AndroidInjector<InputMenuBottomDialog> {
        /**
         * The inherited create(instance) binds the dialog into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InputMenuBottomDialog> {

        }
    }
}

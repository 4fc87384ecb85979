/*
 * Ties RateDepthBottomDialog into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on RateDepthBottomDialog.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.meter.RateDepthBottomDialog;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_RateDepthBottomDialog.RateDepthBottomDialogSubcomponent.class)
public abstract class FragmentModule_RateDepthBottomDialog {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_RateDepthBottomDialog() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(RateDepthBottomDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RateDepthBottomDialogSubcomponent.Factory builder);

    @Subcomponent
    public interface RateDepthBottomDialogSubcomponent extends AndroidInjector<RateDepthBottomDialog> {
        /**
         * The inherited create(instance) binds the dialog into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RateDepthBottomDialog> {

        }
    }
}

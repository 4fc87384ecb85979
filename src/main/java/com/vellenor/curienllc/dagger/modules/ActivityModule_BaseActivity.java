/*
 * Ties BaseInjectActivity into injection. A subcomponent's factory is bound into Dagger's
 * class-keyed injector map, so a lookup on BaseInjectActivity.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.base.BaseInjectActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_BaseActivity.BaseInjectActivitySubcomponent.class)
public abstract class ActivityModule_BaseActivity {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private ActivityModule_BaseActivity() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(BaseInjectActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BaseInjectActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface BaseInjectActivitySubcomponent extends AndroidInjector<BaseInjectActivity> {
        /**
         * The inherited create(instance) binds the activity into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BaseInjectActivity> {

        }
    }
}

/*
 * Ties DeviceActivity into injection. A subcomponent's factory is bound into Dagger's class-keyed
 * injector map, so a lookup on DeviceActivity.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.device.DeviceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_DeviceActivity.DeviceActivitySubcomponent.class)
public abstract class ActivityModule_DeviceActivity {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private ActivityModule_DeviceActivity() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(DeviceActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeviceActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface DeviceActivitySubcomponent extends AndroidInjector<DeviceActivity> {
        /**
         * The inherited create(instance) binds the activity into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeviceActivity> {

        }
    }
}

/*
 * Ties WebViewActivity into injection. A subcomponent's factory is bound into Dagger's class-keyed
 * injector map, so a lookup on WebViewActivity.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.WebViewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_WebViewActivity.WebViewActivitySubcomponent.class)
public abstract class ActivityModule_WebViewActivity {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private ActivityModule_WebViewActivity() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(WebViewActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WebViewActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {
        /**
         * The inherited create(instance) binds the activity into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WebViewActivity> {

        }
    }
}

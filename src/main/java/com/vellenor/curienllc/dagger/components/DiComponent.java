/*
 * Declares the app-wide Dagger graph. It joins the utility, view-model, activity and fragment
 * modules with Dagger's Android support module, is built once with the Application bound in, and
 * then fills MyApp's injected members.
 */
package com.vellenor.curienllc.dagger.components;

import android.app.Application;

import com.vellenor.curienllc.MyApp;
import com.vellenor.curienllc.dagger.modules.ActivityModule;
import com.vellenor.curienllc.dagger.modules.FragmentModule;
import com.vellenor.curienllc.dagger.modules.UtilModule;
import com.vellenor.curienllc.dagger.modules.ViewModelModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        UtilModule.class,
        ViewModelModule.class,
        ActivityModule.class,
        FragmentModule.class,
        AndroidSupportInjectionModule.class})
public interface DiComponent {

    // The builder takes the Application as a graph binding instead of a module that provides it.
    @Component.Builder
    interface Builder {
        // MyApp is the 'application' instance:
        @BindsInstance
        DiComponent.Builder application(Application application);

        /**
         * build() fails if application(...) was not called first, because that binding is
         * required.
         */
        DiComponent build();
    }

    // Call this after build() and before anything reads MyApp's injected fields.
    void inject(MyApp app);
}
